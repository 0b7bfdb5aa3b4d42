/*
 * Reopens the fragment's name input dialog when the alert button is tapped;
 * NameChangeClickListener shows that alert after an empty name is submitted.
 */
package app.mypage;

import android.content.DialogInterface;

public final class OkClickListener implements DialogInterface.OnClickListener {
    public final MyPageFragment fragment;

    public OkClickListener(MyPageFragment myPageFragment) {
        this.fragment = myPageFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        fragment.showInputDialog();
    }
}
