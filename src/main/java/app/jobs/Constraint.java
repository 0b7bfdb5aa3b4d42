/*
 * DEVICE_IDLE is the only condition; PriorityConfig holds a set of these.
 */
package app.jobs;

/** A condition a job waits for. */
public enum Constraint {
    DEVICE_IDLE
}
