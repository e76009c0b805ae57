package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's listener (the real SDK is not served by any reachable registry).
 * The stand-in ads never load, so none of these is called by them.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }
}
