package auth.signin.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.signin.M_2;

public final class ConnectionRequestCreator implements Parcelable.Creator
{
   @Override
   public final Object createFromParcel(Parcel parcel)
   {
      M_2 request = null;
      int code = 0;
      int position = f4.b_2.q(parcel);

      // Tagged fields are read until the data position reaches the bound. Ids 1 and 2 match
      // ConnectionRequest.writeToParcel.
      while (parcel.dataPosition() < position)
      {
         int sz = f4.b_2.k(parcel);
         switch (f4.b_2.i(sz))
         {
            case 1:
               code = f4.b_2.m(parcel, sz);
               break;
            case 2:
               request = (M_2) f4.b_2.c(parcel, sz, M_2.CREATOR);
               break;
            default:
               f4.b_2.p(parcel, sz);
         }
      }

      f4.b_2.h(parcel, position);
      // Absent fields stay 0 and null.
      return new ConnectionRequest(code, request);
   }

   @Override
   public final Object[] newArray(int size)
   {
      return new ConnectionRequest[size];
   }
}
