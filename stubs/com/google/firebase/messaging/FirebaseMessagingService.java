/*
 * Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (the real library cannot be used
 * in this build, and the push server is not rebuilt). Started with a push intent
 * ("com.google.android.c2dm.intent.RECEIVE", the message in its extras) it hands the message to
 * onMessageReceived; with "com.google.firebase.messaging.NEW_TOKEN" (extra "token") to onNewToken.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {
    public static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
    public static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";

    public abstract void onMessageReceived(RemoteMessage remoteMessage);

    public abstract void onNewToken(String token);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs on the main thread and knows only these two actions, unlike Firebase, which calls
        // onMessageReceived on a background thread.
        if (intent != null && ACTION_RECEIVE.equals(intent.getAction())) {
            onMessageReceived(new RemoteMessage(intent.getExtras()));
        } else if (intent != null && ACTION_NEW_TOKEN.equals(intent.getAction())) {
            onNewToken(intent.getStringExtra("token"));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    /** Messages arrive as start commands only; the service cannot be bound. */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
