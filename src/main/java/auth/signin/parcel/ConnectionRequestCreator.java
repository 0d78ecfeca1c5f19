/*
 * Rebuilds a ConnectionRequest from a safe parcel written by ConnectionRequest.writeToParcel. It
 * reads field headers until the end position taken from the object header and sends each field by
 * its id.
 */
package auth.signin.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.signin.AccountRequest;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ConnectionRequestCreator implements Parcelable.Creator
{
   @Override
   public final Object createFromParcel(Parcel parcel)
   {
      AccountRequest request = null;
      // Defaults that stand if a field is absent, so a parcel with no fields yields code 0 and a
      // null request.
      int code = 0;
      int position = SafeParcelReader.validateObjectHeader(parcel);

      while (parcel.dataPosition() < position)
      {
         int sz = SafeParcelReader.readHeader(parcel);
         switch (SafeParcelReader.getFieldId(sz))
         {
            case 1:
               code = SafeParcelReader.readInt(parcel, sz);
               break;
            case 2:
               request = SafeParcelReader.createParcelable(parcel, sz, AccountRequest.CREATOR);
               break;
            default:
               // Unknown ids are skipped by size, so a parcel with extra fields still reads.
               SafeParcelReader.skipUnknownField(parcel, sz);
         }
      }

      // Throws if the read did not stop exactly at the object's end.
      SafeParcelReader.ensureAtEnd(parcel, position);
      return new ConnectionRequest(code, request);
   }

   @Override
   public final Object[] newArray(int size)
   {
      return new ConnectionRequest[size];
   }
}
