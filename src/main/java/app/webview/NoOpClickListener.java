/*
 * Click listener that takes no action for any click.
 */
package app.webview;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
  @Override
  public final void onClick(View v) {
  }
}
