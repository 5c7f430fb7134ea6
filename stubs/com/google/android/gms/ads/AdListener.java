package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads listener: a failed load, a loaded ad and a closed one.
 */
public abstract class AdListener {

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
