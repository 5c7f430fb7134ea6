package com.google.ads.consent;

/**
 * Stand-in for the consent SDK's update listener: a(ConsentStatus) on an update, a(String) on a
 * failure.
 */
public interface ConsentInfoUpdateListener {

    void a(ConsentStatus consentStatus);

    void a(String reason);
}
