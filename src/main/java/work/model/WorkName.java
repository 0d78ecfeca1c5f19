/*
 * Immutable pair of a name and a workSpecId. The constructor rejects null for either with Kotlin's
 * parameter check, so the getters never return null.
 */
package work.model;

import kotlin.jvm.internal.Intrinsics;

import strings.StringLookup;

public final class WorkName {
    private final String name;
    private final String workSpecId;

    public WorkName(String name, String workSpecId) {
        Intrinsics.checkNotNullParameter(name, StringLookup.get(247));
        Intrinsics.checkNotNullParameter(workSpecId, "workSpecId");
        this.name = name;
        this.workSpecId = workSpecId;
    }

    public final String getName() {
        return this.name;
    }

    public final String getWorkSpecId() {
        return this.workSpecId;
    }
}
