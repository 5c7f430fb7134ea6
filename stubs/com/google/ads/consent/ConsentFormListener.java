package com.google.ads.consent;

/**
 * Stand-in for the consent SDK's form listener: a() loaded, b() opened, a(status, adFree) closed and
 * a(String) an error.
 */
public interface ConsentFormListener {

    void a();

    void b();

    void a(ConsentStatus consentStatus, Boolean userPrefersAdFree);

    void a(String errorDescription);
}
