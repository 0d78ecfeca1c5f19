package work.model;

import lang.NullChecks;

import strings.StringLookup;

/**
 * Pairs a name with one work spec id. Both fields are required to be non-null at construction.
 */
public final class WorkName {
    private final String name;
    private final String workSpecId;

    public WorkName(String name, String workSpecId) {
        NullChecks.checkParameter(name, StringLookup.get(247));
        NullChecks.checkParameter(workSpecId, "workSpecId");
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
