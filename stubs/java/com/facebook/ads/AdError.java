// Stand-in for the Audience Network ads SDK (an ad service): loads nothing, shows nothing, no network.
package com.facebook.ads;

public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getErrorMessage() {
        return message;
    }
}
