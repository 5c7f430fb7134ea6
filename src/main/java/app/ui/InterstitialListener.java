/*
 * Reloads MainActivity's interstitial ad with a plain request, without non-personalized extras,
 * after each failed load and after each close. A new ad is therefore requested once the shown one
 * is dismissed, and onAdLoaded does nothing.
 */
package app.ui;

import com.brariro.qualitywallpapers.activity.MainActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

public class InterstitialListener extends AdListener {

    public final MainActivity activity;
    
    public InterstitialListener(MainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onAdFailedToLoad(int errorCode) {

        // Failures are retried immediately, with no delay and no limit.
        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest adRequest = builder.build();
        activity.interstitialAd.loadAd(adRequest);
    }

    @Override
    public void onAdLoaded() {
        
    }

    @Override
    public void onAdClosed() {

        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest adRequest = builder.build();
        activity.interstitialAd.loadAd(adRequest);
    }
}
