/*
 * Holds a state code, a ConnectionResult and a ResolveAccountRequest sent over a Binder as a safe
 * parcel with field ids 1, 2 and 3. PairedResultCreator reads those ids back. SignInServiceStub
 * unpacks one for transaction 8 and passes it to deliverResult, where getFirst and getSecond
 * expose the two parts.
 */
package auth.signin.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.signin.ResolveAccountRequest;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class PairedResult extends AbstractSafeParcelable
{
   public static final Parcelable.Creator<PairedResult> CREATOR = new PairedResultCreator();
   final int code;
   private final ConnectionResult first;
   private final ResolveAccountRequest second;
   PairedResult(int state, ConnectionResult first, ResolveAccountRequest second)
   {
      this.code = state;
      this.first = first;
      this.second = second;
   }

   public final ConnectionResult getFirst()
   {
      return this.first;
   }

   public final ResolveAccountRequest getSecond()
   {
      return this.second;
   }

   @Override
   public final void writeToParcel(Parcel dest, int flags)
   {
      int header = SafeParcelWriter.beginObjectHeader(dest);
      SafeParcelWriter.writeInt(dest, 1, this.code);
      // Both parcelable fields may be null; the false flag writes a null rather than throwing.
      SafeParcelWriter.writeParcelable(dest, 2, this.first, flags, false);
      SafeParcelWriter.writeParcelable(dest, 3, this.second, flags, false);
      SafeParcelWriter.finishObjectHeader(dest, header);
   }
}
