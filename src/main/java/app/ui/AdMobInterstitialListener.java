/*
 * Keeps MainActivity's interstitial ad reloading with non-personalized requests. After a failed
 * load and after the user closes an ad, it builds a fresh request with the bundle from
 * activity.createNpaBundle() and loads it into activity.interstitialAd. onAdLoaded does nothing,
 * so a loaded ad waits until the activity shows it.
 */
package app.ui;

import com.brariro.qualitywallpapers.activity.MainActivity;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

/**
 * Every request, including the ones re-sent from onAdFailedToLoad and onAdClosed, carries the
 * AdMobAdapter extras. A plain request here would drop the non-personalized setting.
 */
public class AdMobInterstitialListener extends AdListener {
    public final MainActivity activity;
    
    public AdMobInterstitialListener(MainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onAdFailedToLoad(int errorCode) {
        // A failed load is retried at once, with no delay and no retry limit.
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addNetworkExtrasBundle(AdMobAdapter.class, activity.createNpaBundle());
        AdRequest adRequest = builder.build();
        activity.interstitialAd.loadAd(adRequest);
    }

    @Override
    public void onAdLoaded() {

    }

    @Override
    public void onAdClosed() {
        // Closing an ad starts loading the next one, so a later show call can find a loaded ad.
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addNetworkExtrasBundle(AdMobAdapter.class, activity.createNpaBundle());
        AdRequest adRequest = builder.build();
        activity.interstitialAd.loadAd(adRequest);
    }
}
