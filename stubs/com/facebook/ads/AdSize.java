// Stand-in for the Facebook Audience Network ad SDK, which no registry here serves: no ads are fetched.
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50
}
