/*
 * Sets the header's new-article badge to badgeCount and logs; it casts the connector's presenter
 * to WebPresenter, which JsConnector.getNewArticleNum checks before posting this to the main
 * Looper.
 */
package app.webbridge;

import app.webview.WebPresenter;

import timber.log.Timber;

public final class BadgeRunnable implements Runnable {

	public final JsConnector connector;
	public final int badgeCount;

	public BadgeRunnable(JsConnector connector, int badgeCount) {
		this.connector = connector;
		this.badgeCount = badgeCount;
	}

	@Override
	public final void run() {
		((WebPresenter) connector.presenter).fragment.getBinding().header().setNewArticleBadge(badgeCount);
		Timber.d("Success Kicked getNewArticleNum");
	}
}
