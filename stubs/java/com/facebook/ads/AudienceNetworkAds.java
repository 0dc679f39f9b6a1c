// Stand-in for the Audience Network ads SDK (an ad service): loads nothing, shows nothing, no network.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
    }
}
