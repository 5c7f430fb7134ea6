package app.ui;

import c.e.b.a.a.c_2;
import c.e.b.a.a.e;

import com.brariro.qualitywallpapers.activity.MainActivity;

/**
 * Both callbacks pass activity.interstitialAd a new request with no extras. Each call builds a
 * fresh one.
 */
public class InterstitialListener extends c_2 {

    public final MainActivity activity;
    
    public InterstitialListener(MainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void b(int i) {

        e.a_2 builder = new e.a_2();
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
        e adRequest;
        adRequest = builder.a();
        activity.interstitialAd.a(adRequest);
    }
};
