/*
 * Defines a one-method Binder interface that carries a result code and an optional Bundle between
 * processes. Stub is the receiving side: onTransact checks the interface token, unpacks
 * transaction 1 and calls send. Proxy is the calling side: it writes the token, the code, a
 * presence flag and then the Bundle, and makes a synchronous transaction. asInterface returns the
 * local object when the binder lives in this process, and otherwise wraps the binder in a Proxy.
 */
package ipc;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import lookup.StringLookup;

public interface ResultCallback extends IInterface {
    /**
     * Both sides must produce the same string, because writeInterfaceToken and enforceInterface
     * compare it. Each '$' is turned into '.'.
     */
    static final String descriptor = StringLookup.get(581).replace('$', '.');

//---------------------------------------------------------------------------------------------------------------------
    void send(int resultCode, Bundle resultData);
//---------------------------------------------------------------------------------------------------------------------

    static abstract class ParcelHelper {

        /**
         * Reads the 1/0 presence flag that Proxy.send writes. A flag of 0 yields null and no
         * object is read.
         */
        private static Object readNullable(Parcel parcel, Parcelable.Creator creator) {
            if (parcel.readInt() != 0) {
                return creator.createFromParcel(parcel);
            }
            return null;
        }
    }

    static abstract class Stub extends Binder implements ResultCallback {

        private static class Proxy implements ResultCallback {
            private IBinder remote;

            Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.remote;
            }

            @Override // ipc.ResultCallback
            public void send(int resultCode, Bundle resultData) {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token must come first, because enforceInterface in onTransact reads it
                    // before the arguments.
                    parcel.writeInterfaceToken(ResultCallback.descriptor);
                    parcel.writeInt(resultCode);
                    // The flag tells the reader whether a Bundle follows, so a null Bundle arrives
                    // as null and not as an empty one.
                    if (resultData != null) {
                        parcel.writeInt(1);
                        resultData.writeToParcel(parcel, 0);
                    } else {
                        parcel.writeInt(0);
                    }
                    // A flags value of 0 makes the call wait for the reply. readException then
                    // rethrows any exception the remote side wrote.
                    remote.transact(1, parcel, reply, 0);
                    reply.readException();
                } catch (RemoteException e) {
                    // The remote side is gone; the result is dropped.
                } finally {
                    // Runs on every path, so both pooled parcels always go back to the pool.
                    reply.recycle();
                    parcel.recycle();
                }
            }
        }

        public Stub() {
            // Registers this object under the descriptor, so asInterface in the same process finds
            // it and skips the Proxy.
            attachInterface(this, ResultCallback.descriptor);
        }

        public static ResultCallback asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(ResultCallback.descriptor);
            // A local match is called directly, with no parceling at all.
            if (queryLocalInterface != null && (queryLocalInterface instanceof ResultCallback)) {
                return (ResultCallback) queryLocalInterface;
            }
            return new Proxy(iBinder);
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String str = ResultCallback.descriptor;
            // The token is checked only for codes from 1 to 16777215. The larger code below is
            // answered without this check.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface(str);
            }
            if (code == 1598968902) {
                // Replies with the descriptor only and does not call send.
                reply.writeString(str);
                return true;
            } else if (code != 1) {
                return super.onTransact(code, data, reply, flags);
            } else {
                // Reads the arguments in the order Proxy.send wrote them: the code, then the
                // flag-prefixed Bundle.
                send(data.readInt(), (Bundle) ParcelHelper.readNullable(data, Bundle.CREATOR));
                return true;
            }
        }
    }
}
