package com.google.ads.consent;

/**
 * Stand-in for the consent SDK's status; the app switches on these ordinals.
 */
public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED
}
