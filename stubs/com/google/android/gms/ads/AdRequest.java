package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's request (the real SDK is not served by any reachable registry).
 * No ad is ever fetched with it.
 */
public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        /**
         * Ignores the id, unlike the SDK.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
