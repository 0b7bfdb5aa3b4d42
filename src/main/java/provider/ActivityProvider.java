/*
 * Java reads TbcApplication's lateinit field directly, so this returns null until a BaseActivity
 * has been stored.
 */
package provider;

import app.action.BaseActivity;

import jp.co.galmetra.tbc_app.common.TbcApplication;

/** Gives the screen that is showing now: the last BaseActivity created. */
public final class ActivityProvider {
    private ActivityProvider() {
    }

    public static BaseActivity getInstance() {
        return TbcApplication.sharedContainer;
    }
}
