/*
 * Carries a sign-in result as a safe parcel and exposes it as a Play services Result. It holds a
 * status code, a result code and an optional Intent as field ids 1, 2 and 3, and
 * SignInResultCreator reads them back. getStatus depends only on the result code.
 */
package auth.signin.parcel;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class SignInResult extends AbstractSafeParcelable implements Result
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
   public final Status getStatus()
   {
      // Only a result code of 0 counts as success; any other value, negative ones included, maps
      // to RESULT_CANCELED.
      if (resultCode == 0)
         return Status.RESULT_SUCCESS;

      else return Status.RESULT_CANCELED;
   }

   @Override
   public final void writeToParcel(Parcel dest, int flags)
   {
      int statusCode = this.statusCode;
      int header = SafeParcelWriter.beginObjectHeader(dest);
      SafeParcelWriter.writeInt(dest, 1, statusCode);
      SafeParcelWriter.writeInt(dest, 2, resultCode);
      // A null Intent is written as null because of the false flag.
      SafeParcelWriter.writeParcelable(dest, 3, data, flags, false);
      SafeParcelWriter.finishObjectHeader(dest, header);
   }
}
