package api;

import java.util.List;

import app.transaction.TransactionRecord;
import io.reactivex.rxjava3.core.Single;

/**
 * API class holding the services of the transaction screens.
 */
public abstract class ApiServices {

  /**
   * Interface responsible for the pending transactions.
   */
  public interface PendingTransactionService {
    /**
     * Fetches the transactions waiting for this device's tokens.
     *
     * @return a Single with the transactions
     */
    Single<List<TransactionRecord>> getPendingTransactions();
  }
}
