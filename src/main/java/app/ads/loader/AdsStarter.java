package app.ads.loader;

import ads.inmobi.InMobiAds;

/**
 * Handles initial ad startup sequence
 */
public class AdsStarter {
    
    /**
     * Starts an InMobi interstitial load whichever networks were enabled. It does not show the ad.
     */
    public static void loadStartupAd() {
        InMobiAds.loadInterstitial();
    }
}
