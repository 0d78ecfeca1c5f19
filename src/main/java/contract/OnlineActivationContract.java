package contract;

import app.events.ResultCallback;

import io.reactivex.rxjava3.core.Completable;

/**
 * Online activation: the registration id sent to the server, then the activation with the code
 * the user received. Every outcome goes to the listener.
 */
public interface OnlineActivationContract {

    interface Presenter {
        void activate(String username, String password);

        Completable validateCode(String code);

        void confirmActivation(String code);

        void setListener(ResultCallback listener);
    }
}
