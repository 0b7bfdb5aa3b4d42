package app.mypage;

import android.view.View;

/**
 * The label and URL are fixed at construction, so each click passes the same pair to
 * openAccessMap.
 */
public final class LabeledUrlClickListener implements View.OnClickListener {
    public final MyPageFragment fragment;
    public final String label;
    public final String url;

    public LabeledUrlClickListener(MyPageFragment myPageFragment, String label, String url) {
        this.fragment = myPageFragment;
        this.label = label;
        this.url = url;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        fragment.openAccessMap(label, url);
    }
}
