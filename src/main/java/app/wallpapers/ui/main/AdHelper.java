package app.wallpapers.ui.main;

import android.content.Context;

import com.brariro.qualitywallpapers.R;

/**
 * Whether ads are switched on, from the ads_enabled setting in res/values.
 */
public class AdHelper {

    public final Context context;

    public AdHelper(Context context) {
        this.context = context;
    }

    /**
     * Asks the resources on every call rather than keeping the value.
     */
    public boolean isAdsEnabled() {
        return context.getResources().getBoolean(R.bool.ads_enabled);
    }
}
