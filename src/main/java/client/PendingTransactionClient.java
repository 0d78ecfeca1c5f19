package client;

import android.content.Context;

import com.db.coo.secureauthenticator.network.models.TransactionBody;

import java.util.List;

import api.ApiServices;
import app.transaction.TransactionRecord;
import io.reactivex.rxjava3.core.Single;

/**
 * Fetches the pending transactions from the backend and turns each into a TransactionRecord.
 */
public class PendingTransactionClient implements ApiServices.PendingTransactionService {
    private final Context context;

    public PendingTransactionClient(Context context) {
        this.context = context;
    }

    private static TransactionRecord toRecord(TransactionBody body) {
        return new TransactionRecord.Builder()
                .setTransactionId(body.getTransactionId())
                .setName(body.getName())
                .setPopup(body.isPopup())
                .setSecureChannelMessage(body.getSecureChannelMessage())
                .setTransactionTypeKey(body.getType())
                .setDate(body.getTime())
                .build();
    }

    /**
     * The backend client is built inside the call, so a failure to build it reaches the caller's
     * error path.
     */
    @Override
    public Single<List<TransactionRecord>> getPendingTransactions() {
        return Single.fromCallable(() -> new TransactionClient(context))
                .flatMap(TransactionClient::fetchPendingTransactions)
                .flattenAsObservable(bodies -> bodies)
                .map(PendingTransactionClient::toRecord)
                .toList();
    }
}
