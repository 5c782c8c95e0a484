// Stand-in for AdMob's AdMobAdapter: only the key under which AdMob's network extras are passed.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
