/*
 * Receives the result of a consent-information update and picks which ad mode MainActivity loads.
 * A failed update leads to non-personalized ads when the device may be in the EEA. An UNKNOWN
 * status there does the same and also opens the consent form. NON_PERSONALIZED loads
 * non-personalized ads, and every other outcome ends in loadAds.
 */
package app.ui;

import android.util.Log;

import com.brariro.qualitywallpapers.activity.MainActivity;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

public class ConsentListener implements ConsentInfoUpdateListener {

    public final MainActivity activity;

    public ConsentListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Chooses the ad mode from isRequestLocationInEeaOrUnknown() alone and ignores the string argument.
     */
    @Override
    public void onFailedToUpdateConsentInfo(String reason) {
        if (ConsentInformation.getInstance(activity.getBaseContext()).isRequestLocationInEeaOrUnknown()) {
            MainActivity.loadNonPersonalizedAds(activity);
        } else {
            MainActivity.loadAds(activity);
        }
    }

    @Override
    public void onConsentInfoUpdated(ConsentStatus consentStatus) {
        switch (consentStatus) {
            // If isRequestLocationInEeaOrUnknown() is false, the break falls through to loadAds,
            // the same result as PERSONALIZED.
            case UNKNOWN:
                Log.d(activity.tag, "Requesting Consent");
                if (ConsentInformation.getInstance(activity.getBaseContext()).isRequestLocationInEeaOrUnknown()) {
                    MainActivity.loadNonPersonalizedAds(activity);
                    // Non-personalized loading starts before the form opens, so ads can appear
                    // while the user decides.
                    activity.showConsentForm();
                    // Returning here keeps the shared loadAds call at the end from also running.
                    return;
                }

                break;
            case NON_PERSONALIZED:

                Log.d(activity.tag, "Showing Non-Personalized ads");
                MainActivity.loadNonPersonalizedAds(activity);

                // This return likewise skips the final loadAds, so only one ad mode is started.
                return;
            case PERSONALIZED:
                Log.d(activity.tag, "Showing Personalized ads");
                break;
        }
        MainActivity.loadAds(activity);
    }

}
