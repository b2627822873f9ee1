// Stand-in for the ad service's splash ad: asks for an ad on creation; with no ad network it answers onNoAD.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

public class SplashAD {
    public SplashAD(Activity activity, ViewGroup container, String appId, String posId, final SplashADListener listener) {
        AdError.noAd(new AdError.Callback() {
            @Override
            public void onNoAD(AdError adError) {
                listener.onNoAD(adError);
            }
        });
    }
}
