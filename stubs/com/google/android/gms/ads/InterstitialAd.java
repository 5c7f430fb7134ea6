package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the Google Mobile Ads interstitial; it fetches and shows nothing. A load keeps the
 * request, marks the ad loaded and tells the listener; show() shows a loaded ad once, counting it in
 * shown, and then tells the listener that it closed.
 */
public class InterstitialAd {

    public String adUnitId;
    public AdRequest request;
    public AdListener listener;
    public boolean loaded;
    public int shown;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        this.request = request;
        loaded = true;
        if (listener != null) {
            // This is called synchronously within loadAd, while the SDK reports a load later.
            listener.onAdLoaded();
        }
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (loaded) {
            loaded = false;
            shown++;
            if (listener != null) {
                listener.onAdClosed();
            }
        }
    }
}
