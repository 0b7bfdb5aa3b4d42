/*
 * One listener class serves three buttons, and the index given at construction picks what a click
 * does to the fragment it holds.
 */
package app.webview;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/**
 * The contents screen's overlay buttons, by index: 0 and 1 the push-remind banner's (open the
 * app's notification settings, close the banner), 2 the access-map modal's close button.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final ContentsWebFragment fragment;
    public final int index;

    public ActionClickListener(ContentsWebFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public final void onClick(View v) {
        // Every index other than 0 and 1 takes the default branch, so an unexpected index also
        // closes the access-map modal.
        switch (index) {
            case 0:
                Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                // The package-name extra makes the settings screen open this app's notification
                // page.
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, fragment.requireContext().getPackageName());
                fragment.startActivity(intent);
                return;
            case 1:
                fragment.getBinding().binding.pushRemind.root.setVisibility(View.GONE);
                return;
            default:
                // The modal is hidden first, and then its own web view, not the page's, is given
                // an empty URL.
                fragment.getBinding().binding.accessMap.modalLayout.setVisibility(View.GONE);
                fragment.getBinding().getWebView().loadUrl("");
        }
    }
}
