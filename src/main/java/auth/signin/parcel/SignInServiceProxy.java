package auth.signin.parcel;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import strings.StringLookup;

public final class SignInServiceProxy extends r4.a_2 implements IInterface
{
   SignInServiceProxy(IBinder binder)
   {
      super(binder, StringLookup.get(351));
   }

   /**
    * The request is written before the service binder and sent as transaction 12. The receiving
    * side must read them in that order.
    */
   public final void sendRequest(ConnectionRequest request,
                                 SignInService service) throws RemoteException
   {
      Parcel data = a();
      r4.c_2.c(data, request);
      r4.c_2.d(data, service);
      this.b(12, data);
   }
}
