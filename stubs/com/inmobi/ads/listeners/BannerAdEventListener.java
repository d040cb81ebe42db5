// Stand-in for the InMobi banner listener: empty callbacks to override.
package com.inmobi.ads.listeners;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;

public abstract class BannerAdEventListener {

    public void onAdLoadSucceeded(InMobiBanner banner, AdMetaInfo adMetaInfo) {
    }

    public void onAdLoadFailed(InMobiBanner banner, InMobiAdRequestStatus requestStatus) {
    }
}
