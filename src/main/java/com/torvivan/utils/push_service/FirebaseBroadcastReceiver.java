package com.torvivan.utils.push_service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.analytics.Analytics;

/**
 * Sent by the entry screen when it was opened from a push message on the app's topic.
 */
public class FirebaseBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Analytics.logEvent("notification_open", "topic", "TamilRecipes");
    }
}
