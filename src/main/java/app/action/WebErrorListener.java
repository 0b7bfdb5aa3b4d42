/*
 * Single callback fired when the web error view is clicked, through ClickDispatcher.
 */
package app.action;

public interface WebErrorListener {
    void onErrorClick();
}
