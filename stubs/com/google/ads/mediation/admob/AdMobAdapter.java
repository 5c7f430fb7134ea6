package com.google.ads.mediation.admob;

/**
 * Stand-in for the AdMob mediation adapter: only the class that a request's extras are keyed by.
 */
public class AdMobAdapter {
}
