package app.ui;

import android.app.Activity;

import app.wallpapers.ui.main.AdHelper;

/**
 * The slider shows ads on the same setting as the grid.
 */
public class AdConsentChecker extends AdHelper {

    public AdConsentChecker(Activity activity) {
        super(activity);
    }

    /**
     * Reads the same ads_enabled resource as the grid, so both agree.
     */
    public boolean shouldShowAds() {
        return isAdsEnabled();
    }
}
