// Stand-in for the ad service's interstitial: loading always succeeds at once on the main thread,
// and show() opens AdActivity, the stand-in's full-screen ad, until its Close button is tapped.
package com.google.android.gms.ads;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    static InterstitialAd showing;
    private final Context context;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                loaded = true;
                if (listener != null)
                    listener.onAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        showing = this;
        context.startActivity(new Intent(context, AdActivity.class));
    }

    void closed() {
        loaded = false;
        if (listener != null)
            listener.onAdClosed();
    }
}
