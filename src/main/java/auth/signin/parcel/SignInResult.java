package auth.signin.parcel;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

/**
 * The fields are written with ids 1 to 3. These ids must match the cases in SignInResultCreator.
 */
public final class SignInResult extends f4.a_2 implements c4.j_2
{
   public static final Parcelable.Creator<SignInResult> CREATOR = new SignInResultCreator();

   final int statusCode;
   private Intent data;
   private int resultCode;

   SignInResult(int statusCode, int resultCode, Intent data)
   {
      this.statusCode = statusCode;
      this.resultCode = resultCode;
      this.data = data;
   }

   @Override
   public final Status a()
   {
      // A resultCode of 0 maps to one status, and any other value maps to the other.
      if (resultCode == 0)
         return Status.R;

      else return Status.D0;
   }

   @Override
   public final void writeToParcel(Parcel dest, int flags)
   {
      int statusCode = this.statusCode;
      int header = f4.c_2.a(dest);
      f4.c_2.f(dest, 1, statusCode);
      f4.c_2.f(dest, 2, resultCode);
      f4.c_2.i(dest, 3, data, flags, false);
      f4.c_2.b(dest, header);
   }
}
