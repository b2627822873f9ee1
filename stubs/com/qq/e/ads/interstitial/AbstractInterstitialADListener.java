// Stand-in for the ad service's interstitial callbacks.
package com.qq.e.ads.interstitial;

import com.qq.e.comm.util.AdError;

public abstract class AbstractInterstitialADListener {
    public abstract void onNoAD(AdError adError);

    public abstract void onADReceive();
}
