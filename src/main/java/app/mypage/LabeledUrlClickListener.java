package app.mypage;

import android.view.View;

/**
 * The store id and brand are fixed at construction, so each click passes the same pair to
 * openAccessMap.
 */
public final class LabeledUrlClickListener implements View.OnClickListener {
    public final MyPageFragment fragment;
    public final String storeId;
    public final String storeBrand;

    public LabeledUrlClickListener(MyPageFragment myPageFragment, String storeId, String storeBrand) {
        this.fragment = myPageFragment;
        this.storeId = storeId;
        this.storeBrand = storeBrand;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        fragment.openAccessMap(storeId, storeBrand);
    }
}
