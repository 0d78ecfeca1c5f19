/*
 * Immutable pair of a tag and a workSpecId. The constructor checks both for null with Kotlin's
 * parameter check, so the getters never return null.
 */
package work.model;

import kotlin.jvm.internal.Intrinsics;

import strings.StringLookup;

public final class WorkTag {
    private final String tag;
    private final String workSpecId;

    public WorkTag(String tag, String workSpecId) {
        Intrinsics.checkNotNullParameter(tag, StringLookup.get(267));
        Intrinsics.checkNotNullParameter(workSpecId, "workSpecId");
        this.tag = tag;
        this.workSpecId = workSpecId;
    }

    public final String getTag() {
        return this.tag;
    }

    public final String getWorkSpecId() {
        return this.workSpecId;
    }
}
