/*
 * Wraps an Intent so it can be parcelled through SafeParcelWriter and read back through CREATOR,
 * and gives access to some of its extras. The message id comes from a looked-up extra key first
 * and falls back to the plain message_id extra.
 */
package app.ipc;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import strings.StringLookup;

public final class IntentMessage extends AbstractSafeParcelable {
    public IntentMessage(Intent intent) {
        this.intent = intent;
    }

    public Intent getIntent() {
        return this.intent;
    }

    public String getMessageId() {
        // Returns null only when neither key holds a string.
        String messageId = intent.getStringExtra(StringLookup.get(1431));
        return messageId == null ?
                intent.getStringExtra("message_id") :
                messageId;
    }

    final Integer getOptionalIntExtra() {
        String key = StringLookup.get(1432);
        // Checking hasExtra first lets callers tell an absent extra, returned as null, from a
        // stored zero; getIntExtra alone would return 0 for both.
        if (intent.hasExtra(key)) {
            return intent.getIntExtra(key, 0);
        }
        return null;
    }

    //region Parcelable
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Intent goes in as field 1; finishObjectHeader needs the value beginObjectHeader returned.
        int whatId = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeParcelable(dest, 1, intent, flags, false);
        SafeParcelWriter.finishObjectHeader(dest, whatId);
    }

    public static final Parcelable.Creator<IntentMessage> CREATOR =
            new InstallationResponse();

    final Intent intent;
    //endregion
}
