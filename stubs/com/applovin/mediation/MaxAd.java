// Stand-in for the AppLovin MAX ad description: an ad unit id and a placement.
package com.applovin.mediation;

public interface MaxAd {

    String getAdUnitId();

    String getPlacement();
}
