/*
 * Rebuilds a TokenListResult from the safe parcel written by TokenListResult.writeToParcel. It
 * reads field headers up to the end position and assigns the string list or the token by field id.
 * A field that is absent leaves its value null, and a null token makes the result report as
 * canceled.
 */
package auth.signin.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class TokenListResultCreator implements Parcelable.Creator
{
   @Override
   public final Object createFromParcel(Parcel in)
   {
      int position = SafeParcelReader.validateObjectHeader(in);
      String token = null;
      ArrayList items = null;
      while (in.dataPosition() < position)
      {
         int sz = SafeParcelReader.readHeader(in);
         switch (SafeParcelReader.getFieldId(sz))
         {
            case 1:
               items = SafeParcelReader.createStringList(in, sz);
               break;
            case 2:
               token = SafeParcelReader.createString(in, sz);
               break;
            default:
               // Unrecognised ids are skipped by size, so extra fields do no harm.
               SafeParcelReader.skipUnknownField(in, sz);
         }
      }

      SafeParcelReader.ensureAtEnd(in, position);
      return new TokenListResult(items, token);
   }

   @Override
   public final Object[] newArray(int size)
   {
      return new TokenListResult[size];
   }
}
