/*
 * Pairs a list of strings with a token, sent as a safe parcel with field ids 1 and 2 and exposed
 * as a Play services Result. TokenListResultCreator reads the same ids back. getStatus reports
 * success based only on whether the token is present.
 */
package auth.signin.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

import java.util.List;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class TokenListResult extends AbstractSafeParcelable implements Result
{
   public static final Parcelable.Creator<TokenListResult> CREATOR = new TokenListResultCreator();

   private final List items;
   private final String token;
   public TokenListResult(List items, String token)
   {
      this.items = items;
      this.token = token;
   }

   @Override
   public final Status getStatus()
   {
      // Success means the token is non-null, even if the items list is empty or null; the list
      // plays no part.
      return this.token != null ? Status.RESULT_SUCCESS : Status.RESULT_CANCELED;
   }

   @Override
   public final void writeToParcel(Parcel parcel, int destination)
   {
      List items = this.items;
      int header = SafeParcelWriter.beginObjectHeader(parcel);
      // false allows the list and the token below to be null.
      SafeParcelWriter.writeStringList(parcel, 1, items, false);
      SafeParcelWriter.writeString(parcel, 2, this.token, false);
      SafeParcelWriter.finishObjectHeader(parcel, header);
   }
}
