package auth.signin.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.signin.M_2;

/**
 * The code is written with id 1 and the payload with id 2. These must match
 * ConnectionRequestCreator.
 */
public final class ConnectionRequest extends f4.a_2
{
   public static final Parcelable.Creator<ConnectionRequest> CREATOR = new ConnectionRequestCreator();
   final int code;
   final M_2 payload;
   ConnectionRequest(int code, M_2 request)
   {
      this.code = code;
      this.payload = request;
   }

   @Override
   public final void writeToParcel(Parcel parcel, int destination)
   {
      int header = f4.c_2.a(parcel);
      f4.c_2.f(parcel, 1, this.code);
      f4.c_2.i(parcel, 2, this.payload, destination, false);
      f4.c_2.b(parcel, header);
   }
}
