/*
 * Imitates the consent SDK's form: load reports it loaded at once, where the SDK first loads a web
 * form, and show offers the enabled options in a plain list dialog instead of that web page.
 */
package com.google.ads.consent;

import android.app.AlertDialog;
import android.content.Context;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the consent SDK's form: a plain dialog listing the options the builder enabled. A
 * choice is kept as the app's consent status and reported as the form closing.
 */
public class ConsentForm {

    public final Builder builder;

    public ConsentForm(Builder builder) {
        this.builder = builder;
    }

    public void load() {
        builder.listener.onConsentFormLoaded();
    }

    public void show() {
        final List<ConsentStatus> options = new ArrayList<>();
        if (builder.personalizedAdsOption) {
            options.add(ConsentStatus.PERSONALIZED);
        }
        if (builder.nonPersonalizedAdsOption) {
            options.add(ConsentStatus.NON_PERSONALIZED);
        }
        String[] names = new String[options.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = options.get(i).name();
        }
        new AlertDialog.Builder(builder.context)
                .setTitle(String.valueOf(builder.privacyUrl))
                .setItems(names, (dialog, which) -> {
                    ConsentInformation.getInstance(builder.context).setConsentStatus(options.get(which));
                    builder.listener.onConsentFormClosed(options.get(which), false);
                })
                .show();
        builder.listener.onConsentFormOpened();
    }

    public static class Builder {

        public final Context context;
        public final URL privacyUrl;
        public ConsentFormListener listener;
        public boolean personalizedAdsOption;
        public boolean nonPersonalizedAdsOption;

        public Builder(Context context, URL privacyUrl) {
            this.context = context;
            this.privacyUrl = privacyUrl;
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            personalizedAdsOption = true;
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            nonPersonalizedAdsOption = true;
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }
}
