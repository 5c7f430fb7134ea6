package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

/**
 * Stand-in for the consent SDK's consent information; it asks no server. The app's status and the
 * setting whether a request counts as from the EEA or an unknown place (true unless set) are kept
 * in the app's shared preferences, so there is one of each per app.
 */
public class ConsentInformation {

    public static final String STATUS = "consent_status";
    public static final String IN_EEA_OR_UNKNOWN = "in_eea_or_unknown";

    public final Context context;
    public final SharedPreferences preferences;

    public ConsentInformation(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("consent", Context.MODE_PRIVATE);
    }

    public static ConsentInformation getInstance(Context context) {
        // Each call builds a new object in this stub, unlike the SDK, which keeps one shared
        // instance.
        return new ConsentInformation(context.getApplicationContext());
    }

    public ConsentStatus getConsentStatus() {
        return ConsentStatus.valueOf(preferences.getString(STATUS, ConsentStatus.UNKNOWN.name()));
    }

    public void setConsentStatus(ConsentStatus consentStatus) {
        preferences.edit().putString(STATUS, consentStatus.name()).apply();
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        return preferences.getBoolean(IN_EEA_OR_UNKNOWN, true);
    }

    /**
     * An emulator's build counts as a test device.
     */
    public boolean isTestDevice() {
        return Build.FINGERPRINT.startsWith("generic");
    }

    /**
     * The MD5 of the device's Android id, as upper-case hex.
     */
    public String getHashedDeviceId() {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(androidId).getBytes());
            return String.format("%032X", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Fetches nothing: it reports the status the app holds to the listener.
     */
    public static class ConsentInfoUpdateTask extends AsyncTask<Void, Void, ConsentStatus> {

        public final ConsentInformation consentInformation;
        public final ConsentInfoUpdateListener listener;

        /**
         * The url and publisherIds are ignored here, while the SDK's task asks a server for the
         * status.
         */
        public ConsentInfoUpdateTask(String url, ConsentInformation consentInformation, List<String> publisherIds,
                ConsentInfoUpdateListener listener) {
            this.consentInformation = consentInformation;
            this.listener = listener;
        }

        @Override
        protected ConsentStatus doInBackground(Void... voids) {
            return consentInformation.getConsentStatus();
        }

        @Override
        protected void onPostExecute(ConsentStatus consentStatus) {
            listener.onConsentInfoUpdated(consentStatus);
        }
    }
}
