package com.torvivan.app;

import android.app.Application;

import app.ads.AdLog;
import app.lifecycle.ActivityTracker;

import com.google.firebase.messaging.FirebaseMessaging;

public class BaseApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        // Subscribe to Firebase Push Notifications
        FirebaseMessaging.getInstance().subscribeToTopic("TamilRecipes");
        ActivityTracker.attach(this);

        // The token is requested only so it can be written to the debug log once the task
        // completes. A failed request throws from getResult, which runSafely swallows.
        AdLog.runDiscarded(() ->
                FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task ->
                        AdLog.runSafely(() -> AdLog.logDebug("FirebaseMessaging Token: " + task.getResult()))));

    }

}
