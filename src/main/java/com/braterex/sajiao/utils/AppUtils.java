package com.braterex.sajiao.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.qq.e.ads.interstitial.AbstractInterstitialADListener;
import com.qq.e.ads.interstitial.InterstitialAD;
import com.qq.e.comm.util.AdError;

public class AppUtils {

    /**
     * Loads an interstitial ad and shows it once received, only when ads are switched on;
     * context must be an Activity.
     */
    public static void ads(Context context) {
        if (!SharePreUtil.isAdsVisible(context)) {
            return;
        }
        final InterstitialAD iad = new InterstitialAD((Activity) context, "YOUR_APP_ID", "YOUR_INTERSTITIAL_POS_ID");
        iad.setADListener(new AbstractInterstitialADListener() {
            @Override
            public void onNoAD(AdError adError) {
                Log.d("AppUtils", "msg:" + adError.getErrorMsg() + ",error code:" + adError.getErrorCode());
            }

            @Override
            public void onADReceive() {
                iad.show();
            }
        });
        iad.loadAD();
    }
}
