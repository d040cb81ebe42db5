// Stand-in for the InMobi ad meta info: carries nothing.
package com.inmobi.ads;

public class AdMetaInfo {
}
