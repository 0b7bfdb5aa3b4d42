/*
 * Pairs an event source with a map from each Priority to its PriorityConfig; a Priority missing
 * from the map has no config.
 */
package app.jobs;

import app.event.EventQueue;
import app.priority.Priority;

import java.util.Map;

/** The scheduler config: one PriorityConfig for each Priority. */
public final class PriorityScheduler {
    public final EventQueue eventQueue;
    public final Map<Priority, PriorityConfig> configs;

    public PriorityScheduler(EventQueue eventQueue, Map<Priority, PriorityConfig> configs) {
        this.eventQueue = eventQueue;
        this.configs = configs;
    }
}
