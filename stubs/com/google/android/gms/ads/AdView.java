package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the Google Mobile Ads banner: an empty view that keeps the request it was given and
 * shows no ad. a(), b() and c() are its shrunk destroy, pause and resume.
 */
public class AdView extends View {

    public AdRequest request;
    public boolean paused;
    public boolean destroyed;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        this.request = request;
    }

    public void a(AdRequest request) {
        loadAd(request);
    }

    public void a() {
        destroyed = true;
    }

    public void b() {
        paused = true;
    }

    public void c() {
        paused = false;
    }
}
