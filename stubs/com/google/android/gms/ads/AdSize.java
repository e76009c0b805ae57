package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's banner size (the real SDK is not served by any reachable registry).
 */
public final class AdSize {
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
