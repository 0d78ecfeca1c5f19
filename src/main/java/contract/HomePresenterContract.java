package contract;

import app.ui3.Presenter;

/**
 * The home screen's user actions, which its presenter turns into the next screen.
 */
public interface HomePresenterContract extends Presenter {

    void selectOfflineActivation();

    void selectOnlineActivation();

    void requestHelp();

    void requestFraudInfo();

    void requestOtp();

    void requestPendingTransactions();

    void requestChallengeResponse();
}
