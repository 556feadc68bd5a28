// Stand-in for the Facebook Audience Network SDK (ad services are not rebuilt): called members only.
package com.facebook.ads;

public enum AdSize {
    BANNER_320_50
}
