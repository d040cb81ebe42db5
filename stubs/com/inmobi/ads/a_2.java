// Stand-in for the InMobi ad meta info (obfuscated name kept): carries nothing.
package com.inmobi.ads;

public class a_2 {
}
