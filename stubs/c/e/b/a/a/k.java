package c.e.b.a.a;

import android.content.Context;

import com.google.android.gms.ads.InterstitialAd;

/**
 * Stand-in: the shrunk name of the ads stand-in's InterstitialAd.
 */
public class k extends InterstitialAd {

    public k(Context context) {
        super(context);
    }
}
