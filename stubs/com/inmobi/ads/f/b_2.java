// Stand-in for the InMobi interstitial listener (obfuscated name kept): empty callbacks to
// override.
package com.inmobi.ads.f;

import com.inmobi.ads.c_2;

public abstract class b_2 {

    /** Loaded. */
    public void a(c_2 interstitial, com.inmobi.ads.a_2 adMetaInfo) {
    }

    /** Failed to load. */
    public void a(c_2 interstitial, com.inmobi.ads.b_2 requestStatus) {
    }

    /** Shown. */
    public void a(c_2 interstitial) {
    }

    /** Closed. */
    public void f(c_2 interstitial) {
    }
}
