// Stand-in for the ad service's AdRequest: it carries nothing, no network is used.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
