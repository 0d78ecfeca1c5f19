package contract;

import activation.ActivationMode;

import java.util.List;

import app.session.TokenInfo;

import app.ui3.ScreenCallbacks;

/**
 * The home screen as its presenter drives it: the menu or the activation choice, the pending
 * transaction badge, and the screens that home opens.
 */
public interface HomeView extends ScreenCallbacks {

    void showStartScreen();

    void showOtp(TokenInfo tokenInfo);

    void showOtpTokenSelection(List list);

    void showChallengeResponse(TokenInfo tokenInfo);

    void showChallengeResponseTokenSelection(List list);

    void showPendingTransactionCount(int count);

    void showTokenListFragment();

    void showMenuFragment();

    void setBiometrySettingsVisible(boolean visible);

    void showHelp();

    void showActivation(ActivationMode activationMode);

    void openFraudInfo();

    void showPendingTransactions();

    void onStartError();
}
