package api;

import android.content.Context;

import com.db.coo.secureauthenticator.network.models.AuthRequest;
import com.db.coo.secureauthenticator.network.models.GenerateTokenRequest;
import com.db.coo.secureauthenticator.network.models.TransactionHandlerRequestBody;

import app.callbacks.Observable;
import app.callbacks.Single;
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
     * @return an Observable with the result
     */
    Observable submitCredentials(final String username, final String password, final String authToken);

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
     * @return an Observable with the result
     */
    Observable submitTransaction(final TransactionHandlerRequestBody requestBody);

    /**
     * Fetches the status of a transaction.
     *
     * @param transactionCode the transaction code
     * @return an Observable with the result
     */
    Observable fetchStatus(final String transactionCode);

    /**
     * Processes a transaction.
     *
     * @param requestBody the transaction request
     * @return an Observable with the result
     */
    Observable processTransaction(final TransactionHandlerRequestBody requestBody);
  }
}
