/*
 * A Parcelable that carries a Binder callback, so a result sent from another process comes back to
 * onReceiveResult here. writeToParcel creates a CallbackStub on first use and writes its binder,
 * and CREATOR rebuilds an instance whose callback points at that binder. The only constructor sets
 * handler to null, so send calls onReceiveResult directly on the thread that invoked it.
 */
package ipc;

import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;

public class ResultReceiver implements Parcelable {

    public static final Creator<ResultReceiver> CREATOR = new Creator<ResultReceiver>() {
        @Override // android.os.Parcelable.Creator
        public ResultReceiver createFromParcel(Parcel parcel) {
            return new ResultReceiver(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public ResultReceiver[] newArray(int size) {
            return new ResultReceiver[size];
        }
    };
    final Handler handler;
    final boolean local;

    /**
     * Either the local CallbackStub, created lazily, or the interface read from a parcel.
     */
    ResultCallback callback;

//---------------------------------------------------------------------------------------------------------------------
    ResultReceiver(Parcel parcel) {
        local = false;
        handler = null;
        // On the receiving side of a parcel, this is a Proxy to the writer's stub, or the stub
        // itself within one process.
        callback = ResultCallback.Stub.asInterface(parcel.readStrongBinder());
    }

    /**
     * Empty by default. A subclass overrides it to handle results.
     */
    protected void onReceiveResult(int resultCode, Bundle resultData) {
    }
//---------------------------------------------------------------------------------------------------------------------
    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        // Synchronized, so concurrent writes create only one stub and every parcel carries the
        // same binder.
        synchronized (this) {
            // An instance built from a parcel already has a callback, so writing it again forwards
            // the original binder.
            if (this.callback == null) {
                this.callback = new CallbackStub();
            }
            parcel.writeStrongBinder(this.callback.asBinder());
        }
    }

    class CallbackStub extends ResultCallback.Stub {

        CallbackStub() {
        }

        @Override // ipc.ResultCallback
        public void send(int resultCode, Bundle resultData) {
            // Reads the field once, so the null check and the post use the same value.
            Handler handler2 = handler;
            if (handler2 != null) {
                // With a handler, delivery happens later on that handler's thread, through
                // DeliverTask.
                handler2.post(new DeliverTask(resultCode, resultData));
            } else {
                onReceiveResult(resultCode, resultData);
            }
        }
    }

    class DeliverTask implements Runnable {
        final int resultCode;
        final Bundle resultData;

        DeliverTask(int resultCode2, Bundle resultData2) {
            resultCode = resultCode2;
            resultData = resultData2;
        }

        @Override // java.lang.Runnable
        public void run() {
            // Delivers the values captured when send ran.
            onReceiveResult(resultCode, resultData);
        }
    }
}
