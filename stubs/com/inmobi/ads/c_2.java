// Stand-in for the InMobi interstitial (obfuscated name kept): no network; a load makes it
// ready, showing it reports it shown and then closed.
package com.inmobi.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.inmobi.ads.f.b_2;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class c_2 {

    // Loaded ads are held here until shown, as callers keep only a weak reference.
    private static final Set<c_2> LOADED = Collections.synchronizedSet(new HashSet<>());

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final b_2 listener;
    private volatile boolean ready;

    public c_2(Context context, long placementId, b_2 listener) {
        this.listener = listener;
        LOADED.add(this);
    }

    /** Is ready. */
    public boolean a() {
        return ready;
    }

    /** Load. */
    public void b() {
        LOADED.add(this);
        mainHandler.post(() -> {
            ready = true;
            if (listener != null) {
                listener.a(this, new a_2());
            }
        });
    }

    /** Show. */
    public void c() {
        if (!ready) {
            return;
        }
        ready = false;
        LOADED.remove(this);
        mainHandler.post(() -> {
            if (listener != null) {
                listener.a(this);
                listener.f(this);
            }
        });
    }
}
