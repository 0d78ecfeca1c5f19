/*
 * Client side of a Binder interface. It sends a ConnectionRequest together with a SignInService
 * callback in a single transaction.
 */
package auth.signin.parcel;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import strings.StringLookup;

import app.consent.AbstractProxy;
import app.consent.TokenResult;

public final class SignInServiceProxy extends AbstractProxy implements IInterface
{
   SignInServiceProxy(IBinder binder)
   {
      super(binder, StringLookup.get(351));
   }

   public final void sendRequest(ConnectionRequest request,
                                 SignInService service) throws RemoteException
   {
      Parcel data = createRequestParcel();
      // The request goes first and the callback second; the receiving side has to read them in
      // that order.
      TokenResult.writeParcelable(data, request);
      TokenResult.writeCallback(data, service);
      // 12 is the transaction code the remote end dispatches on.
      this.transactAndRead(12, data);
   }
}
