package auth.signin.parcel;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public final class SignInResultCreator implements Parcelable.Creator
{
   @Override
   public final Object createFromParcel(Parcel in)
   {
      int resultCode = 0;
      Intent v = null;
      int position = f4.b_2.q(in);
      int j = 0;

      // Tagged fields are read until the data position reaches the bound. Ids 1 to 3 match
      // SignInResult.writeToParcel.
      while (in.dataPosition() < position)
      {
         int sz = f4.b_2.k(in);
         switch (f4.b_2.i(sz))
         {
            case 1:
               j = f4.b_2.m(in, sz);
               break;
            case 2:
               resultCode = f4.b_2.m(in, sz);
               break;
            case 3:
               v = (Intent) f4.b_2.c(in, sz, Intent.CREATOR);
               break;
            // Unknown ids go to the default branch.
            default:
               f4.b_2.p(in, sz);
         }
      }

      f4.b_2.h(in, position);
      // Fields that are absent keep their defaults of 0 and null.
      return new SignInResult(j, resultCode, v);
   }

   @Override
   public final Object[] newArray(int size)
   {
      return new SignInResult[size];
   }
}
