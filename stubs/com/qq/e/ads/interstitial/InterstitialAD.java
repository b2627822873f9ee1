// Stand-in for the ad service's interstitial: each load answers onNoAD, as no ad network is reachable; show has nothing to show.
package com.qq.e.ads.interstitial;

import android.app.Activity;

import com.qq.e.comm.util.AdError;

public class InterstitialAD {
    private AbstractInterstitialADListener listener;

    public InterstitialAD(Activity activity, String appId, String posId) {
    }

    public void setADListener(AbstractInterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        final AbstractInterstitialADListener l = listener;
        AdError.noAd(new AdError.Callback() {
            @Override
            public void onNoAD(AdError adError) {
                if (l != null) {
                    l.onNoAD(adError);
                }
            }
        });
    }

    public void show() {
        // No ad is ever received here, so there is nothing to show.
    }
}
