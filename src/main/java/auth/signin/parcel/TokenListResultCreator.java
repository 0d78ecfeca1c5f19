package auth.signin.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class TokenListResultCreator implements Parcelable.Creator
{
   @Override
   public final Object createFromParcel(Parcel in)
   {
      int position = f4.b_2.q(in);
      String token = null;
      ArrayList items = null;
      // Tagged fields are read until the data position reaches the bound. Ids 1 and 2 match
      // TokenListResult.writeToParcel.
      while (in.dataPosition() < position)
      {
         int sz = f4.b_2.k(in);
         switch (f4.b_2.i(sz))
         {
            case 1:
               items = f4.b_2.e(in, sz);
               break;
            case 2:
               token = f4.b_2.d(in, sz);
               break;
            default:
               f4.b_2.p(in, sz);
         }
      }

      f4.b_2.h(in, position);
      // A missing field 2 leaves the token null, which changes the result of a().
      return new TokenListResult(items, token);
   }

   @Override
   public final Object[] newArray(int size)
   {
      return new TokenListResult[size];
   }
}
