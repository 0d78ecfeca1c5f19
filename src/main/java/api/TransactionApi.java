package api;

import android.content.Context;

import com.db.coo.secureauthenticator.network.models.AuthRequest;
import com.db.coo.secureauthenticator.network.models.GenerateTokenRequest;
import com.db.coo.secureauthenticator.network.models.TransactionHandlerRequestBody;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import client.TransactionClient;

/**
 * API class responsible for retrieving services related to transactions.
 */
public abstract class TransactionApi {

  /**
   * Creates an instance of the transaction service.
   *
   * @param context the context
   * @return a new instance of the transaction Service
   */
  public static Service create(final Context context) {
    // Each call returns a new TransactionClient and nothing is cached here, so repeated calls give
    // independent Service instances.
    return new TransactionClient(context);
  }

  /**
   * Interface responsible for transaction-related services.
   */
  public interface Service {
    /**
     * Generates a token.
     *
     * @param request the token generation request
     * @return a Single with the result
     */
    Single generateToken(final GenerateTokenRequest request);

    /**
     * Submits user credentials.
     *
     * @param username  the username
     * @param password  the password
     * @param authToken the authentication token
     * @return a Completable with the result
     */
    Completable submitCredentials(final String username, final String password, final String authToken);

    /**
     * Authenticates a user.
     *
     * @param request the authentication request
     * @return a Single with the result
     */
    Single authenticate(final AuthRequest request);

    /**
     * Submits a transaction.
     *
     * @param requestBody the transaction request
     * @return a Completable with the result
     */
    Completable submitTransaction(final TransactionHandlerRequestBody requestBody);

    /**
     * Fetches the status of a transaction.
     *
     * @param transactionCode the transaction code
     * @return a Completable with the result
     */
    Completable fetchStatus(final String transactionCode);

    /**
     * Processes a transaction.
     *
     * @param requestBody the transaction request
     * @return a Completable with the result
     */
    Completable processTransaction(final TransactionHandlerRequestBody requestBody);
  }

  /**
   * Interface responsible for the pending transaction count.
   */
  public interface Client {
    /**
     * Counts the transactions waiting for this device's tokens.
     *
     * @return a Single with the count
     */
    Single<Integer> getPendingCount();
  }
}
