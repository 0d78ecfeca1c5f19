package client;

import android.content.Context;

import com.db.coo.secureauthenticator.network.SecureAuthRepository;

import java.util.List;

import api.NotificationApi;
import api.TransactionApi;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

/**
 * The client of the app's backend: the transaction, pending count and push registration calls
 * all go to one base URL.
 */
public class TransactionClient extends SecureAuthRepository implements TransactionApi.Client, NotificationApi.Client {

    /**
     * The setting that names the backend's base URL; it must end in '/'. Unset, the backend is the
     * one on this machine.
     */
    public static final String BASE_URL_PROPERTY = "secureauthenticator.baseUrl";
    private static final String DEFAULT_BASE_URL = "http://localhost:8080/";

    public TransactionClient(Context context) {
        super(context, System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL));
    }

    @Override
    public Single<Integer> getPendingCount() {
        return fetchPendingTransactions().map(List::size);
    }

    /**
     * Registers every stored token, as fetchStatus does.
     */
    @Override
    public Completable register(String registrationId) {
        return fetchStatus(registrationId);
    }
}
