/*
 * A one-method callback that DelayedNavigation of kind 5 calls on its target.
 */
package app.action;

/** Receives the event that a screen forwards to its fragment (a refresh, or a login again). */
public interface FragmentEventHandler {
    void dispatchFragmentEvent();
}
