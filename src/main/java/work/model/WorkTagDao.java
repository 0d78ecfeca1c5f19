/*
 * DAO contract for WorkTag rows. Its default addTags inserts one WorkTag for each element of the
 * set, all with the same workSpecId.
 */
package work.model;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

import strings.StringLookup;

public interface WorkTagDao {
    void insert(work.model.WorkTag workTag);

    List getTagsForWorkSpecId(String workSpecId);

    default void addTags(String workSpecId, Set tags) {
        Intrinsics.checkNotNullParameter(workSpecId, StringLookup.get(275));
        Intrinsics.checkNotNullParameter(tags, "tags");
        // Elements of the raw Set are cast to String, so a non-String element fails with
        // ClassCastException. An empty set inserts nothing.
        Iterator iterator = tags.iterator();
        while (iterator.hasNext()) {
            insert(new WorkTag((String) iterator.next(), workSpecId));
        }
    }
}
