package auth.signin.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.signin.O_2;

public final class PairedResultCreator implements Parcelable.Creator
{
   @Override
   public final Object createFromParcel(Parcel in)
   {
      int y = 0;
      O_2 x = null;
      b4.a_2 z = null;
      int position = f4.b_2.q(in);

      // Tagged fields are read until the data position reaches the bound. Ids 1 to 3 match
      // PairedResult.writeToParcel.
      while (in.dataPosition() < position)
      {
         int sz = f4.b_2.k(in);
         switch (f4.b_2.i(sz))
         {
            case 1:
               y = f4.b_2.m(in, sz);
               break;
            case 2:
               z = (b4.a_2) f4.b_2.c(in, sz, b4.a_2.CREATOR);
               break;
            case 3:
               x = (O_2) f4.b_2.c(in, sz, O_2.CREATOR);
               break;
            default:
               f4.b_2.p(in, sz);
         }
      }

      f4.b_2.h(in, position);
      // y is the code, z is the first value and x is the second, matching the constructor's order.
      return new PairedResult(y, z, x);
   }

   @Override
   public final Object[] newArray(int size)
   {
      return new PairedResult[size];
   }
}
