/*
 * Rebuilds an IntentMessage from a safe-parcel object by walking every field header up to the
 * object's end. It keeps the Intent and skips every other field, so extra fields do not break the
 * read.
 */
package app.ipc;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Rebuilds an IntentMessage from a parcel; the Intent is field 1, as IntentMessage writes it.
 */
final class InstallationResponse implements Parcelable.Creator<IntentMessage> {
    @Override
    public IntentMessage createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        Intent intent = null;
        // If field 1 never appears, the Intent stays null and the message is built with null.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            if (SafeParcelReader.getFieldId(header) == 1) {
                intent = SafeParcelReader.createParcelable(parcel, header, Intent.CREATOR);
            } else {
                SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        // Checks that the read stopped exactly at the object's end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new IntentMessage(intent);
    }

    @Override
    public IntentMessage[] newArray(int size) {
        return new IntentMessage[size];
    }
}
