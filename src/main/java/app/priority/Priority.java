/*
 * Three constants used as the keys of PriorityScheduler's map of PriorityConfig.
 */
package app.priority;

/** The priorities a PriorityScheduler is configured for. */
public enum Priority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
