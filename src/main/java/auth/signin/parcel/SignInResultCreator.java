/*
 * Rebuilds a SignInResult from the safe parcel written by SignInResult.writeToParcel. It reads
 * each field header up to the end from the object header and stores the value by id. Missing
 * fields leave the codes at 0 and the Intent null.
 */
package auth.signin.parcel;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SignInResultCreator implements Parcelable.Creator
{
   @Override
   public final Object createFromParcel(Parcel in)
   {
      int resultCode = 0;
      Intent v = null;
      int position = SafeParcelReader.validateObjectHeader(in);
      // j takes field 1, the status code, and goes first into the constructor.
      int j = 0;

      while (in.dataPosition() < position)
      {
         int sz = SafeParcelReader.readHeader(in);
         switch (SafeParcelReader.getFieldId(sz))
         {
            case 1:
               j = SafeParcelReader.readInt(in, sz);
               break;
            case 2:
               resultCode = SafeParcelReader.readInt(in, sz);
               break;
            case 3:
               v = SafeParcelReader.createParcelable(in, sz, Intent.CREATOR);
               break;
            default:
               SafeParcelReader.skipUnknownField(in, sz);
         }
      }

      // Fails if the reads overran or stopped short of the object's end.
      SafeParcelReader.ensureAtEnd(in, position);
      return new SignInResult(j, resultCode, v);
   }

   @Override
   public final Object[] newArray(int size)
   {
      return new SignInResult[size];
   }
}
