// Stand-in for the Audience Network ads SDK (an ad service): loads nothing, shows nothing, no network.
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50,
    BANNER_HEIGHT_90
}
