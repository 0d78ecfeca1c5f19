package app.bundle;

import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import app.factory.TransactionFactory;
import app.securechannel.SecureChannelFactory;
import app.transaction.SecureChannelMessage;
import app.transaction.Transaction;
import app.transaction.TransactionRecord;

/**
 * A request from another app and the state of the answer to it. The request is a URI (the data of
 * the intent) whose query parameters are: callback, the URI the answer is sent to (required), and
 * transaction, a secure channel transaction message to confirm (optional). AppToAppIntents builds
 * the answers.
 */
public class AppToAppBundle implements Parcelable {

    public static final String PARAM_CALLBACK = "callback";
    public static final String PARAM_TRANSACTION = "transaction";

    public enum Status {
        OK,
        INVALID_REQUEST,
        PIN_RESET_ERROR,
        DP_INITIALISATION_FAILED
    }

    public enum ResultCode {
        ACCEPTED,
        REJECTED,
        CANCELLED,
        ERROR,
        GATEWAY_SIGNATURE_VALIDATION_KO
    }

    private String callback;
    private String transactionMessage;
    private Transaction transaction;
    private Status status = Status.INVALID_REQUEST;
    private ResultCode resultCode;

    public AppToAppBundle() {
    }

    protected AppToAppBundle(Parcel in) {
        callback = in.readString();
        transactionMessage = in.readString();
        transaction = (Transaction) in.readSerializable();
        status = Status.valueOf(in.readString());
        String code = in.readString();
        resultCode = code == null ? null : ResultCode.valueOf(code);
    }

    public static final Creator<AppToAppBundle> CREATOR = new Creator<AppToAppBundle>() {
        @Override
        public AppToAppBundle createFromParcel(Parcel in) {
            return new AppToAppBundle(in);
        }

        @Override
        public AppToAppBundle[] newArray(int size) {
            return new AppToAppBundle[size];
        }
    };

    /**
     * Reads the request. A request without a callback is invalid, since no answer can reach it.
     */
    public void parseIntent(Intent intent) {
        Uri data = intent == null ? null : intent.getData();
        callback = data == null || data.isOpaque() ? null : data.getQueryParameter(PARAM_CALLBACK);
        transactionMessage = data == null || data.isOpaque() ? null : data.getQueryParameter(PARAM_TRANSACTION);
        status = callback == null || callback.isEmpty() ? Status.INVALID_REQUEST : Status.OK;
    }

    /**
     * A transaction message given with the request must be a transaction the token engine reads;
     * otherwise the request is invalid.
     */
    public void validate() {
        if (status != Status.OK || transactionMessage == null) {
            return;
        }
        try {
            SecureChannelMessage message = SecureChannelFactory.get().parse(transactionMessage);
            if (message.getMessageType() != SecureChannelMessage.MessageType.TransactionMessageType) {
                status = Status.INVALID_REQUEST;
                return;
            }
            transaction = TransactionFactory.get().createTransaction(message);
        } catch (Exception e) {
            status = Status.INVALID_REQUEST;
        }
    }

    public boolean isValid() {
        return status == Status.OK;
    }

    /**
     * Drops the result of an earlier answer; the request and its status stay.
     */
    public void clear() {
        resultCode = null;
    }

    public Transaction getTransaction() {
        return transaction;
    }

    /**
     * The transaction to answer for, when it comes from the backend instead of the request.
     */
    public void setTransaction(TransactionRecord transactionRecord) {
        transaction = transactionRecord.getTransaction();
    }

    public Status getError() {
        return status;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public ResultCode getResultCode() {
        return resultCode;
    }

    public void setResultCode(ResultCode resultCode) {
        this.resultCode = resultCode;
    }

    public String getCallback() {
        return callback;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(callback);
        dest.writeString(transactionMessage);
        dest.writeSerializable(transaction);
        dest.writeString(status.name());
        dest.writeString(resultCode == null ? null : resultCode.name());
    }
}
