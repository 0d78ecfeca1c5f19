/*
 * Rebuilds a PairedResult from the safe parcel written by PairedResult.writeToParcel. It walks
 * field headers up to the object end and assigns each value by field id. Fields that are missing
 * keep their defaults of 0 or null.
 */
package auth.signin.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.signin.ResolveAccountRequest;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class PairedResultCreator implements Parcelable.Creator
{
   @Override
   public final Object createFromParcel(Parcel in)
   {
      int y = 0;
      ResolveAccountRequest x = null;
      ConnectionResult z = null;
      int position = SafeParcelReader.validateObjectHeader(in);

      while (in.dataPosition() < position)
      {
         int sz = SafeParcelReader.readHeader(in);
         switch (SafeParcelReader.getFieldId(sz))
         {
            case 1:
               y = SafeParcelReader.readInt(in, sz);
               break;
            case 2:
               z = SafeParcelReader.createParcelable(in, sz, ConnectionResult.CREATOR);
               break;
            case 3:
               x = SafeParcelReader.createParcelable(in, sz, ResolveAccountRequest.CREATOR);
               break;
            default:
               // Ids other than 1 to 3 are skipped by their size rather than rejected.
               SafeParcelReader.skipUnknownField(in, sz);
         }
      }

      SafeParcelReader.ensureAtEnd(in, position);
      // y, z and x hold ids 1, 2 and 3, which matches the constructor order of code,
      // ConnectionResult, ResolveAccountRequest.
      return new PairedResult(y, z, x);
   }

   @Override
   public final Object[] newArray(int size)
   {
      return new PairedResult[size];
   }
}
