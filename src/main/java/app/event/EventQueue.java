/*
 * An immutable holder of one int kind code; it keeps no queue state of its own.
 */
package app.event;

/** The event source a scheduler or a policy is built with; kind says which one. */
public final class EventQueue {
    public final int kind;

    public EventQueue(int kind) {
        this.kind = kind;
    }
}
