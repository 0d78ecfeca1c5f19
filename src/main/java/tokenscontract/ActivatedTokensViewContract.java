package tokenscontract;

import java.util.List;

import app.transaction.Token;
import app.ui3.ScreenCallbacks;

public interface ActivatedTokensViewContract extends ScreenCallbacks {

    void displayTokens(List<Token> tokens);

    void onTokenRenamed();

    void openDeleteConfirmation(boolean deleteAll);
}
