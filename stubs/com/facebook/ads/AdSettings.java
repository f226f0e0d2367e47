// Stand-in for the Facebook Audience Network ad SDK, which no registry here serves: no ads are fetched.
package com.facebook.ads;

public class AdSettings {
    /**
     * Does nothing; the SDK marks this device for test ads.
     */
    public static void addTestDevice(String deviceIdHash) {
    }
}
