// Stand-in for the ad service's banner callbacks.
package com.qq.e.ads.banner;

import com.qq.e.comm.util.AdError;

public abstract class AbstractBannerADListener {
    public abstract void onNoAD(AdError adError);

    public abstract void onADReceiv();
}
