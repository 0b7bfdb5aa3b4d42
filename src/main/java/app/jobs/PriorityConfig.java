/*
 * An immutable holder of the timing for one priority. The flags set is stored as passed, and an
 * empty set means the job waits for no condition.
 */
package app.jobs;

import java.util.Set;

/** The timing of one priority: the delay between tries, the longest delay allowed, and its constraints. */
public final class PriorityConfig {
    public final long delta;
    public final long maxAllowedDelay;
    public final Set<Constraint> flags;

    public PriorityConfig(long delta, long maxAllowedDelay, Set<Constraint> flags) {
        this.delta = delta;
        this.maxAllowedDelay = maxAllowedDelay;
        this.flags = flags;
    }
}
