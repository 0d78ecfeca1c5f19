/*
 * Rebuilds a ResolveAccountRequest by walking safe-parcel fields up to the end recorded in the
 * object header. Ids 1 to 5 fill version, binder, connection result and the two flags; missing
 * ones stay 0, null or false.
 */
package app.signin;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ResolveAccountRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Returns the end offset of this object; the loop reads headers until the position reaches
        // it.
        int validate = SafeParcelReader.validateObjectHeader(parcel);
        IBinder binder = null;
        ConnectionResult connectionResult = null;
        boolean isSaveDefault = false;
        boolean isFromSignIn = false;
        int version = 0;
        while (parcel.dataPosition() < validate) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(readHeader)) {
                case 1:
                    version = SafeParcelReader.readInt(parcel, readHeader);
                    break;
                case 2:
                    binder = SafeParcelReader.readIBinder(parcel, readHeader);
                    break;
                case 3:
                    // The nested result is rebuilt through ConnectionResult's own CREATOR.
                    connectionResult = SafeParcelReader.createParcelable(parcel, readHeader, ConnectionResult.CREATOR);
                    break;
                case 4:
                    isSaveDefault = SafeParcelReader.readBoolean(parcel, readHeader);
                    break;
                case 5:
                    isFromSignIn = SafeParcelReader.readBoolean(parcel, readHeader);
                    break;
                default:
                    // Skipping uses the size in the field header, so unknown ids do not throw the
                    // following reads out of step.
                    SafeParcelReader.skipUnknownField(parcel, readHeader);
                    break;
            }
        }
        // Throws if the read position does not land exactly on the recorded end.
        SafeParcelReader.ensureAtEnd(parcel, validate);
        return new ResolveAccountRequest(version, binder, connectionResult, isSaveDefault, isFromSignIn);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ResolveAccountRequest[i];
    }
}
