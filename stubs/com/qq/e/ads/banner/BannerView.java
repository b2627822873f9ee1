// Stand-in for the ad service's banner: an empty view; each load answers onNoAD, as no ad network is reachable.
package com.qq.e.ads.banner;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

public class BannerView extends FrameLayout {
    private AbstractBannerADListener listener;

    public BannerView(Activity activity, ADSize size, String appId, String posId) {
        super(activity);
    }

    public void setRefresh(int seconds) {
        // No ad is ever received here, so there is nothing to rotate.
    }

    public void setADListener(AbstractBannerADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        final AbstractBannerADListener l = listener;
        AdError.noAd(new AdError.Callback() {
            @Override
            public void onNoAD(AdError adError) {
                if (l != null) {
                    l.onNoAD(adError);
                }
            }
        });
    }
}
