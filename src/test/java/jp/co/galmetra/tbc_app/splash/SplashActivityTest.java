package jp.co.galmetra.tbc_app.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import jp.co.galmetra.tbc_app.R;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Test
    public void launchShowsTheSplashLayout() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity activity = controller.get();
        View openButton = activity.findViewById(R.id.button_open_app);
        assertNotNull(openButton);
        assertEquals(View.VISIBLE, openButton.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.first_loading_icon).getVisibility());
    }
}
