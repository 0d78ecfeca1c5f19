package auth.signin.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

import java.util.List;

/**
 * The items are written with id 1 and the token with id 2, matching TokenListResultCreator.
 */
public final class TokenListResult extends f4.a_2 implements c4.j_2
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
   public final Status a()
   {
      // A non-null token maps to one status, and a null token maps to the other.
      return this.token != null ? Status.R : Status.D0;
   }

   @Override
   public final void writeToParcel(Parcel parcel, int destination)
   {
      List items = this.items;
      int header = f4.c_2.a(parcel);
      f4.c_2.k(parcel, 1, items, false);
      f4.c_2.j(parcel, 2, this.token, false);
      f4.c_2.b(parcel, header);
   }
}
