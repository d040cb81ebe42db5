// Stand-in for the InMobi request status (obfuscated name kept): a() returns its message.
package com.inmobi.ads;

public class b_2 {

    private final String message;

    public b_2(String message) {
        this.message = message;
    }

    public String a() {
        return message;
    }

    @Override
    public String toString() {
        return message;
    }
}
