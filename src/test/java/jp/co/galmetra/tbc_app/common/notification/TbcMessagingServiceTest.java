/*
 * Starts TbcMessagingService with Firebase receive intents and checks what it posts, through
 * Robolectric's notification manager shadow. A push with title, body, url and id becomes a
 * notification on the TBC channel whose tap opens the splash at that url. The id serves as both
 * the notification id and the tap intent's request code. Pushes with a notification payload or an
 * unusable id are logged and post nothing. The last test checks the background-start option of the
 * tap intent on SDK 34 and 35.
 */
package jp.co.galmetra.tbc_app.common.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityOptions;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import com.google.firebase.messaging.FirebaseMessagingService;
import jp.co.galmetra.tbc_app.R;
import jp.co.galmetra.tbc_app.splash.SplashActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPendingIntent;
import org.robolectric.util.ReflectionHelpers;
import timber.log.Timber;

@RunWith(RobolectricTestRunner.class)
public class TbcMessagingServiceTest {
    /**
     * The real manager is used for channel lookups and its shadow for the posted notifications.
     * Both come from the same application, so they see the same posts.
     */
    private final NotificationManager notifications = (NotificationManager)
            RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    private final ShadowNotificationManager manager = shadowOf(notifications);

    /** Delivers a push (key, value, ...) to the service as Android starts it. */
    private static void push(String... keyValues) {
        Intent intent = new Intent(FirebaseMessagingService.ACTION_RECEIVE);
        // Arguments are read in key, value pairs. An odd count would run past the end of the
        // array.
        for (int i = 0; i < keyValues.length; i += 2) {
            intent.putExtra(keyValues[i], keyValues[i + 1]);
        }
        // create and then one start command (flags 0, start id 1) send the intent through the
        // service's normal receive path, as the system would.
        Robolectric.buildService(TbcMessagingService.class, intent).create().startCommand(0, 1);
    }

    private ShadowPendingIntent tap(int id) {
        // Throws a NullPointerException if no notification with that id was posted.
        return shadowOf(manager.getNotification(id).contentIntent);
    }

    @Test
    public void dataMessageBecomesNotificationOpeningSplashAtUrlAndSameIdReplacesIt() {
        push("title", "Sale", "body", "Half price today", "url", "https://app.salon.example/a", "id", "7");
        Notification n = manager.getNotification(7);
        // From API 26 the sound is the channel's (NotificationCompat leaves the notification's unset).
        assertEquals(Settings.System.DEFAULT_NOTIFICATION_URI,
                notifications.getNotificationChannel("channel_TBC_APP").getSound());
        assertEquals("channel_TBC_APP", n.getChannelId());
        assertEquals("Sale", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Half price today", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("Half price today", n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        assertEquals(R.drawable.icon_notification_small, n.getSmallIcon().getResId());
        // The notification is dismissed when tapped.
        assertTrue((n.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        Intent open = tap(7).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("https://app.salon.example/a", open.getStringExtra("pending_intent_url"));
        // The request code equals the id, so pushes with different ids get separate tap intents.
        assertEquals(7, tap(7).getRequestCode());

        push("title", "New", "body", "b", "url", "https://app.salon.example/b", "id", "7");
        // Reusing id 7 replaces the notification rather than adding one, and the tap intent now
        // carries the new url.
        assertEquals(1, manager.size());
        assertEquals("New", manager.getNotification(7).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("https://app.salon.example/b", tap(7).getSavedIntent().getStringExtra("pending_intent_url"));
    }

    @Test
    public void notificationPayloadAndBadIdsAreLoggedAndDropped() {
        // Each test's application start plants one more tree in Timber's process-wide forest.
        Timber.uprootAll();
        // DebugTree tags each line with the calling class's name, so the service's errors appear
        // under TbcMessagingService in ShadowLog.
        Timber.plant(new Timber.DebugTree());
        // A gcm.n. key marks a notification payload, which is logged and dropped. "abc" and
        // 99999999999 (past the int maximum of 2,147,483,647) both fail number parsing. So the
        // three pushes give three error lines.
        push("gcm.n.title", "Hi", "title", "Hi", "id", "1");
        push("title", "Hi", "id", "abc");
        push("title", "Hi", "id", "99999999999");
        assertEquals(0, manager.size());
        assertEquals(3, ShadowLog.getLogsForTag("TbcMessagingService").stream()
                .filter(l -> l.msg.startsWith("Notification Error") || l.msg.startsWith(NumberFormatException.class.getName()))
                .count());
    }

    @Test
    public void emptyIdIsZeroAndMissingKeysAreEmpty() {
        // An empty id is taken as 0, and absent title, body and url become empty strings rather
        // than nulls.
        push("id", "");
        Notification n = manager.getNotification(0);
        assertEquals("", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("", tap(0).getSavedIntent().getStringExtra("pending_intent_url"));
        assertEquals(0, tap(0).getRequestCode());
    }

    /** Only SDK 35's android-all is at hand: the SDK 34 branch runs with SDK_INT set to 34. */
    @Test
    public void tapOptionsAllowBackgroundActivityStartOnSdk34And35() {
        // On SDK 35 the option set is the creator's background-start mode.
        push("id", "35");
        assertEquals(ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED, ActivityOptions
                .fromBundle(tap(35).getOptions()).getPendingIntentCreatorBackgroundActivityStartMode());
        // SDK_INT is restored in finally, so a failure cannot leave later tests on SDK 34.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 34);
        try {
            push("id", "34");
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
        // On SDK 34 the option set is the sender's background-start mode instead.
        assertEquals(ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED, ActivityOptions
                .fromBundle(tap(34).getOptions()).getPendingIntentBackgroundActivityStartMode());
    }
}
