/*
 * A single callback with no arguments, implemented by the owner of the header to react to that
 * button.
 */
package app.action;

/**
 * Notified when the header's notification (menu) button is tapped, through ClickDispatcher action 0.
 */
public interface HeaderListener {
    void onNotificationSelected();
}
