/*
 * Hosts one fragment supplied by a subclass inside an Android activity. onCreate stores analytics,
 * sets the base layout, removes any fragments restored after re-creation, adds the fragment from
 * createTargetFragment to R.id.container, and then publishes the activity in
 * TbcApplication.sharedContainer. targetFragment is the shared state, and getTargetFragment throws
 * until onCreate has set it, so dispatchFragmentEvent may only run after onCreate. Fragment events
 * reach that fragment only when it implements FragmentEventHandler.
 */
package app.action;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import jp.co.galmetra.tbc_app.common.TbcApplication;

import timber.log.Timber;
import kotlin.jvm.internal.Intrinsics;
import jp.co.galmetra.tbc_app.R;

public abstract class BaseActivity extends FragmentActivity implements FragmentEventHandler {
    public final String argumentsKey = "arguments";
    public final int layoutId = R.layout.activity_base;
    public ExternalActionFragment targetFragment;
    public FirebaseAnalytics firebaseAnalytics;

    @Override
    public final void dispatchFragmentEvent() {
        FragmentEventHandler handler;
        Object fragment = this.getTargetFragment();
        // A target fragment that does not implement FragmentEventHandler turns the event into a
        // silent no-op.
        if (fragment instanceof FragmentEventHandler) {
            handler = (FragmentEventHandler)fragment;
        } else {
            handler = null;
        }
        if (handler == null) {
            return;
        }
        handler.dispatchFragmentEvent();
    }

    /**
     * Called once in each onCreate, including after re-creation, and only after the restored
     * fragments have been removed.
     */
    public abstract ExternalActionFragment createTargetFragment();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Kotlin's check throws if getInstance returned null, so this line never sets the field to
        // null.
        Intrinsics.checkNotNullParameter(firebaseAnalytics, "<set-?>");
        this.firebaseAnalytics = firebaseAnalytics;
        this.setContentView(this.layoutId);


        // The insets listener is installed on the decor view only on API level 35 and above; older
        // levels keep the default inset handling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            View root = getWindow().getDecorView();
            Intrinsics.checkNotNullExpressionValue(root, "getDecorView(...)");
            InsetsListener listener = new InsetsListener(11);
            ViewCompat.setOnApplyWindowInsetsListener(root, listener);
        }

        // Fragments restored by the system are removed; a fresh target fragment is added below.
        if (savedInstanceState != null) {
            Timber.d("Activity re-create");
            for (Fragment fragment : this.getSupportFragmentManager().getFragments()) {
                if (fragment != null) {
                    FragmentManager fragmentManager = this.getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.remove(fragment);
                    // commitNow removes each restored fragment synchronously, so none is left in
                    // the container when the new target fragment is added.
                    transaction.commitNow();
                }
            }
        }

        this.targetFragment = this.createTargetFragment();
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.container, this.getTargetFragment(), null);
        // commit is asynchronous, so the fragment is attached later on the main thread rather than
        // before onCreate returns.
        transaction.commit();

        // Static reference to the most recently created activity; each new instance overwrites it.
        TbcApplication.sharedContainer = this;
    }

    // The back key is swallowed.
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    public final Fragment getTargetFragment() {
        ExternalActionFragment fragment = this.targetFragment;
        if (fragment == null)  {
            // Throws UninitializedPropertyAccessException when called before onCreate has set the
            // fragment; the throw null only ends the path for Java's flow rules.
            Intrinsics.throwUninitializedPropertyAccessException("targetFragment");
            throw null;
        }
        return fragment;
    }
}
