// Stand-in for Firebase Remote Config: reads in-app defaults from an XML resource; with no
// server, fetch-and-activate makes those defaults the active values.
package com.google.firebase.remoteconfig;

import android.content.res.XmlResourceParser;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.torvivan.utils.content_provider.ContextInitializer;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static final String TAG = "FirebaseRemoteConfig";

    // Held strongly here, since app code keeps only weak references to it.
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    private FirebaseRemoteConfig() {
    }

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public synchronized Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        // The settings are stored, but nothing in this class reads them, so the minimum fetch
        // interval has no effect, unlike Firebase, which limits fetches by it.
        this.settings = settings;
        return Tasks.forResult(null);
    }

    /** Loads defaults from an XML resource laid out as defaultsMap / entry / key, value. */
    public Task<Void> setDefaultsAsync(int xmlResId) {
        Map<String, String> loaded = new HashMap<>();
        try (XmlResourceParser parser = ContextInitializer.getAppContext().getResources().getXml(xmlResId)) {
            String key = null;
            String value = null;
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    String tag = parser.getName();
                    if ("entry".equals(tag)) {
                        key = null;
                        value = null;
                    } else if ("key".equals(tag)) {
                        key = parser.nextText().trim();
                    } else if ("value".equals(tag)) {
                        value = parser.nextText();
                    }
                } else if (event == XmlPullParser.END_TAG && "entry".equals(parser.getName())) {
                    if (key != null && !key.isEmpty()) {
                        loaded.put(key, value == null ? "" : value);
                    }
                }
                event = parser.next();
            }
        } catch (Exception e) {
            Log.w(TAG, "Could not read defaults from resource " + xmlResId, e);
        }
        synchronized (this) {
            defaults.putAll(loaded);
        }
        return Tasks.forResult(null);
    }

    /** With no server the defaults become the active values. */
    public synchronized Task<Boolean> fetchAndActivate() {
        boolean changed = !active.equals(defaults);
        active.clear();
        active.putAll(defaults);
        return Tasks.forResult(changed);
    }

    public boolean getBoolean(String key) {
        // Only true, 1, yes and on, in any case after trimming, give true; Firebase also accepts t
        // and y, which give false here.
        String value = getString(key).trim();
        return value.equalsIgnoreCase("true") || value.equals("1")
                || value.equalsIgnoreCase("yes") || value.equalsIgnoreCase("on");
    }

    public synchronized String getString(String key) {
        String value = active.get(key);
        if (value == null) {
            value = defaults.get(key);
        }
        return value == null ? "" : value;
    }
}
