// Stand-in for Google Mobile Ads' interstitial, which no registry here serves: it has nothing to
// show.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd implements AdRequest.Target {

    private final Context context;
    private AdListener listener;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        request.send(context, this);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    @Override
    public AdListener getListener() {
        return listener;
    }

    public void show() {
    }
}
