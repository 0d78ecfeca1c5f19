package work.model;

import java.util.List;

/**
 * Names given to work specs: one row per name and work spec id.
 */
public interface WorkNameDao {
    void insert(WorkName workName);

    List getWorkSpecIdsWithName(String name);
}
