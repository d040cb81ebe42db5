// Stand-in internals for the AppLovin MAX SDK: the ad handed to listeners.
package com.applovin.mediation.ads;

import com.applovin.mediation.MaxAd;

final class StubMaxAd implements MaxAd {

    private final String adUnitId;

    StubMaxAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    @Override
    public String getPlacement() {
        return null;
    }

    @Override
    public String toString() {
        return "MaxAd(" + adUnitId + ")";
    }
}
