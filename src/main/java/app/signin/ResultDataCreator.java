/*
 * Reads a MethodInvocation from a safe parcel, looping over field headers until the end recorded
 * by the object header and then checking the position landed exactly there. Each value is kept in
 * a local named after its id, unknown ids are skipped, and the locals are passed to the
 * constructor after the loop.
 */
package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.MethodInvocation;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Rebuilds MethodInvocation from a parcel of numbered fields; ids 1 to 9 map to the constructor arguments in
 * that order.
 */
public final class ResultDataCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validate = SafeParcelReader.validateObjectHeader(parcel);
        String stringField7 = null;
        long longField4 = 0;
        long longField5 = 0;
        String stringField6 = null;
        int intField2 = 0;
        int intField3 = 0;
        int unusedInit = 0;
        int intField8 = 0;
        // Ids 1 to 8 fall back to 0 or null when their field is absent.
        int intField1 = 0;
        // Id 9 defaults to -1 instead of 0, so a parcel written without field 9 yields -1 there.
        int intField9 = -1;
        while (parcel.dataPosition() < validate) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(readHeader)) {
                case 1:
                    intField1 = SafeParcelReader.readInt(parcel, readHeader);
                    break;
                case 2:
                    intField2 = SafeParcelReader.readInt(parcel, readHeader);
                    break;
                case 3:
                    intField3 = SafeParcelReader.readInt(parcel, readHeader);
                    break;
                case 4:
                    longField4 = SafeParcelReader.readLong(parcel, readHeader);
                    break;
                case 5:
                    longField5 = SafeParcelReader.readLong(parcel, readHeader);
                    break;
                case 6:
                    stringField6 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 7:
                    stringField7 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 8:
                    intField8 = SafeParcelReader.readInt(parcel, readHeader);
                    break;
                case 9:
                    intField9 = SafeParcelReader.readInt(parcel, readHeader);
                    break;
                default:
                    // Skipping uses the size in the field header, so the next header is read from
                    // the right place.
                    SafeParcelReader.skipUnknownField(parcel, readHeader);
                    break;
            }
        }
        // Throws if the read position does not match the recorded end.
        SafeParcelReader.ensureAtEnd(parcel, validate);
        return new MethodInvocation(intField1, intField2, intField3, longField4, longField5, stringField6, stringField7, intField8, intField9);
    }

    @Override
    public final Object[] newArray(int i) {
        return new MethodInvocation[i];
    }
}
