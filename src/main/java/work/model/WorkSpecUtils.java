/*
 * Builds a WorkGenerationalId from a WorkSpec's id field and getGeneration, after Kotlin's
 * non-null check on the receiver.
 */
package work.model;

import androidx.work.impl.model.WorkSpec;

import kotlin.jvm.internal.Intrinsics;

import strings.StringLookup;

public abstract class WorkSpecUtils {
    public static final WorkGenerationalId toWorkGenerationalId(WorkSpec $this$toWorkGenerationalId) {
        Intrinsics.checkNotNullParameter($this$toWorkGenerationalId, StringLookup.get(264));
        return new WorkGenerationalId($this$toWorkGenerationalId.id, $this$toWorkGenerationalId.getGeneration());
    }
}
