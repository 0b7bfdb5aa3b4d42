/*
 * run acts only when kind is 5, and target must then be a FragmentEventHandler or the cast throws
 * ClassCastException; any other kind makes run do nothing.
 */
package app.action;

/** Navigation posted to run after the current call returns; kind 5 passes a fragment event to the activity. */
public final class DelayedNavigation implements Runnable {
    public final int kind;
    public final Object target;

    public DelayedNavigation(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        if (kind == 5) {
            ((FragmentEventHandler) target).dispatchFragmentEvent();
        }
    }
}
