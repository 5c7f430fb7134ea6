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
        ConsentStatus consentStatus1 = consentStatus;

        // 0: consent still unknown, 1: non-personalized, 2: personalized
        switch (consentStatus1.ordinal()) {
            // If isRequestLocationInEeaOrUnknown() is false, the break falls through to loadAds,
            // the same result as case 2 and any other ordinal.
            case 0:
                Log.d(activity.tag, "Requesting Consent");
                if (ConsentInformation.getInstance(activity.getBaseContext()).isRequestLocationInEeaOrUnknown()) {
                    MainActivity.loadNonPersonalizedAds(activity);
                    // Non-personalized ads start loading before the consent form is shown.
                    activity.showConsentForm();
                    return;
                }

                break;
            case 1:

                Log.d(activity.tag, "Showing Non-Personalized ads");
                MainActivity.loadNonPersonalizedAds(activity);

                return;
            case 2:
                Log.d(activity.tag, "Showing Personalized ads");
                break;
        }
        MainActivity.loadAds(activity);
    }

};
