/*
 * A single callback with no arguments; the owner of the card implements it to react to the detail
 * button.
 */
package app.mypage;

/**
 * Receives the taps of the member card on My Page.
 */
public interface MemberCardListener {
    void onDetailButtonTapped();
}
