package com.google.android.gms.ads;

import android.content.Context;

import c.e.b.a.a.c_2;

/**
 * Stand-in for the Google Mobile Ads interstitial; it fetches and shows nothing. A load keeps the
 * request, marks the ad loaded and tells the listener; b() shows a loaded ad once, counting it in
 * shown, and then tells the listener that it closed. Its shrunk members are a(String) for the unit
 * id, a(request) to load, a(listener), a() for whether it is loaded and b() to show. c.e.b.a.a.k
 * is its shrunk name.
 */
public class InterstitialAd {

    public String adUnitId;
    public AdRequest request;
    public c_2 listener;
    public boolean loaded;
    public int shown;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void a(String adUnitId) {
        setAdUnitId(adUnitId);
    }

    public void loadAd(AdRequest request) {
        this.request = request;
        loaded = true;
        if (listener != null) {
            listener.s();
        }
    }

    public void a(AdRequest request) {
        loadAd(request);
    }

    public void a(c_2 listener) {
        this.listener = listener;
    }

    public boolean a() {
        return loaded;
    }

    public void b() {
        if (loaded) {
            loaded = false;
            shown++;
            if (listener != null) {
                listener.f();
            }
        }
    }
}
