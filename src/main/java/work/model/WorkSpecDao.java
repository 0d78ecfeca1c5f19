/*
 * Data-access contract for WorkSpec records keyed by string id. It covers insertion, lookups by
 * id, state and tag, scheduling updates, counters and a Flow of work info. The Lists are raw, so
 * callers must cast their elements to the types the implementation returns.
 */
package work.model;

import androidx.work.Data;
import androidx.work.impl.model.WorkSpec;

import kotlinx.coroutines.flow.Flow;

import java.util.List;

import androidx.work.WorkInfo;

public interface WorkSpecDao {
    public void insertWorkSpec(final WorkSpec workSpec);

    public WorkInfo.State getStateById(String id);

    public WorkSpec getWorkSpec(String id);

    public List getTagsForWork(String id);

    public List getRunningWork();

    public List getAllWorkSpecs();

    public List getAllIds();

    public List getPendingWork(int limit);

    public int updateNextScheduleTime(String id, long scheduleAt);

    public List getWorkSpecsScheduledBefore(long before);

    public List getWorkSpecsByLimit(int maxLimit);

    public int getStateCountByName(String id);

    public int updateState(WorkInfo.State state, String id);

    public int getRunAttemptCount(String workSpecId);

    public int getPeriodCount(String workSpecId);

    public void resetSchedule(String workSpecId);

    /**
     * Takes the state as an int, unlike updateState, which takes a WorkInfo.State.
     */
    public void setState(String id, int state);

    public void setOutput(String id, Data output);

    public void setRunAttemptCount(String workSpecId, int attempt);

    public int countUnfinished();

    public void setLastEnqueueTime(String id, long currentTimeMillis);

    public List getDependents(String id);

    public List getInputsByName(String tag);

    public void setCancelled(String id);

    public int countAll();

    public List getUnfinishedDependents(String workSpecId);

    /**
     * Returns a Flow, so callers observe changes over time instead of reading a single snapshot.
     */
    public Flow getWorkInfoFlow();
}
