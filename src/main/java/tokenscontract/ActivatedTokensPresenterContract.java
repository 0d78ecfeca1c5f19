package tokenscontract;

import java.util.List;

import app.transaction.Token;
import app.ui3.Presenter;

/**
 * The activated tokens screen's presenter: start loads the list.
 */
public interface ActivatedTokensPresenterContract extends Presenter {

    /**
     * With deleteAll the whole store is cleared and the list is not read.
     */
    void deleteTokens(List<Token> tokens, boolean deleteAll);

    void saveTokenName(Token token);
}
