package app.ui;

import c.e.b.a.a.c_2;
import c.e.b.a.a.e;

import com.brariro.qualitywallpapers.activity.MainActivity;
import com.google.ads.mediation.admob.AdMobAdapter;

/**
 * Every request, including the ones re-sent from b and f, carries the AdMobAdapter extras. A plain
 * request here would drop the non-personalized setting.
 */
public class AdMobInterstitialListener extends c_2 {
    public final MainActivity activity;
    
    public AdMobInterstitialListener(MainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void b(int i) {
        e.a_2 builder = new e.a_2();
        builder.a(AdMobAdapter.class, activity.createNpaBundle());
        e adRequest;
        adRequest = builder.a();
        activity.interstitialAd.a(adRequest);
    }

    @Override
    public void s() {

    }

    @Override
    public void f() {
        e.a_2 builder = new e.a_2();
        builder.a(AdMobAdapter.class, activity.createNpaBundle());
        e adRequest = builder.a();
        activity.interstitialAd.a(adRequest);
    }
};
