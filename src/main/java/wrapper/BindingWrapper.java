/*
 * Pairs a kind number with an untyped content object. The three accessors cast content to
 * MyPageBinding, so they work only on a kind 26 wrapper; any other content throws
 * ClassCastException.
 */
package wrapper;

import android.webkit.WebView;

import databinding.MyPageBinding;

import jp.co.galmetra.tbc_app.mypage.MyPageMemberCard;
import jp.co.galmetra.tbc_app.mypage.MyPagePointArea;

/**
 * Holds a part of the My Page binding. Kind 26 holds the whole MyPageBinding (the accessors below
 * need it); kind 21 holds the progress layer's root.
 */
public final class BindingWrapper {
    public final int kind;
    public final Object content;

    public BindingWrapper(int kind, Object content) {
        this.kind = kind;
        this.content = content;
    }

    /** The member card. */
    public final MyPageMemberCard vipCard() {
        return ((MyPageBinding) content).memberCard;
    }

    /** The point area. */
    public final MyPagePointArea rankCard() {
        return ((MyPageBinding) content).pointArea;
    }

    /** The web view of the access-map layer. */
    public final WebView webView() {
        // Returns header.webHeader, which is the web view only when header came from
        // layer.HeaderBinding.bind (kind 0).
        return (WebView) ((MyPageBinding) content).header.webHeader;
    }
}
