/*
 * Carries an int code and an AccountRequest across a Binder as a safe parcel. writeToParcel wraps
 * the two values in an object header as field ids 1 and 2. ConnectionRequestCreator reads those
 * same ids back, so the two classes must keep matching ids.
 */
package auth.signin.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.signin.AccountRequest;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class ConnectionRequest extends AbstractSafeParcelable
{
   public static final Parcelable.Creator<ConnectionRequest> CREATOR = new ConnectionRequestCreator();
   final int code;
   final AccountRequest payload;
   ConnectionRequest(int code, AccountRequest request)
   {
      this.code = code;
      this.payload = request;
   }

   @Override
   public final void writeToParcel(Parcel parcel, int destination)
   {
      int header = SafeParcelWriter.beginObjectHeader(parcel);
      SafeParcelWriter.writeInt(parcel, 1, this.code);
      // A null payload is written without failing, because the last argument is false.
      SafeParcelWriter.writeParcelable(parcel, 2, this.payload, destination, false);
      SafeParcelWriter.finishObjectHeader(parcel, header);
   }
}
