/*
 * Two static setters, each calling an ActivityOptions method that only newer API levels have, so a
 * caller must check the device's version first. Both grant the same allowed mode, one for the
 * sender of the pending intent and one for its creator.
 */
package compat;

import android.app.ActivityOptions;

/**
 * Version-specific ActivityOptions settings for the notification's pending intent: they let the
 * tap start the activity from the background.
 */
public final class ActivityOptionsHelper {
    private ActivityOptionsHelper() {
    }

    /** API 34: the pending intent may start its activity from the background. */
    public static void applyApi34Options(ActivityOptions options) {
        options.setPendingIntentBackgroundActivityStartMode(ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED);
    }

    /** API 35 and later: the creator of the pending intent allows its background activity start. */
    public static void applyApi35Options(ActivityOptions options) {
        options.setPendingIntentCreatorBackgroundActivityStartMode(ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED);
    }
}
