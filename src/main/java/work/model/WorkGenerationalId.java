/*
 * Immutable value that pairs a workSpecId with a generation number. Two instances are equal when
 * both fields match.
 */
package work.model;

import kotlin.jvm.internal.Intrinsics;

import strings.StringLookup;

public final class WorkGenerationalId {
    private final String workSpecId;
    private final int generation;

    public WorkGenerationalId(String workSpecId, int generation) {
        // Rejects a null workSpecId with Kotlin's parameter exception, which lets hashCode call
        // workSpecId.hashCode without a null check.
        Intrinsics.checkNotNullParameter(workSpecId, StringLookup.get(224));
        this.workSpecId = workSpecId;
        this.generation = generation;
    }

    public final String getWorkSpecId() {
        return (this.workSpecId);
    }

    public final int getGeneration() {
        return (this.generation);
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof WorkGenerationalId)) {
            return false;
        }
        final WorkGenerationalId that = (WorkGenerationalId) object;
        if (!Intrinsics.areEqual(this.workSpecId, that.workSpecId)) {
            return false;
        }
        return this.generation == that.generation;
    }

    @Override
    public int hashCode() {
        // Integer.hashCode returns the int itself. Example: an id hash of 5 and generation 2 give
        // 5 * 31 + 2 = 157.
        return this.workSpecId.hashCode() * 31 + Integer.hashCode(this.generation);
    }

    @Override
    public String toString() {
        // Starts with a looked-up prefix, followed by the id, the generation and a closing
        // parenthesis.
        return StringLookup.get(225) + this.workSpecId +
                ", generation=" + this.generation +
                ")";
    }
}
