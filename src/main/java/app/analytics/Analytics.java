package app.analytics;

import android.util.Log;

/**
 * Records app events in the device log.
 */
public class Analytics {
    private static final String TAG = "Analytics";

    public static void logEvent(String event, String param, String value) {
        Log.i(TAG, event + ": " + param + "=" + value);
    }
}
