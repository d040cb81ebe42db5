// Stand-in for the InMobi banner listener (obfuscated name kept): empty callbacks to override.
package com.inmobi.ads.f;

import com.inmobi.ads.InMobiBanner;

public abstract class a_2 {

    /** Loaded. */
    public void b(InMobiBanner banner, com.inmobi.ads.a_2 adMetaInfo) {
    }

    /** Failed to load. */
    public void a(InMobiBanner banner, com.inmobi.ads.b_2 requestStatus) {
    }
}
