// Stand-in for the InMobi interstitial (obfuscated name kept): no network; a load makes it
// ready, showing it reports it shown and then closed.
package com.inmobi.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.inmobi.ads.f.b_2;

public class c_2 {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final b_2 listener;
    private volatile boolean ready;

    public c_2(Context context, long placementId, b_2 listener) {
        this.listener = listener;
    }

    /** Is ready. */
    public boolean a() {
        return ready;
    }

    /** Load. */
    public void b() {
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
        mainHandler.post(() -> {
            if (listener != null) {
                listener.a(this);
                listener.f(this);
            }
        });
    }
}
