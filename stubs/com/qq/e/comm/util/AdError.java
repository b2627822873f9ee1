// Stand-in for the ad service's error: no ad network is reachable here, so every request ends with one of these.
package com.qq.e.comm.util;

import android.os.Handler;
import android.os.Looper;

public class AdError {
    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    /** Hands the "no ad" answer to the callback later on the main thread, as the network answer would come. */
    public static void noAd(final Callback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onNoAD(new AdError(5004, "no ad: the ad network is not reachable"));
            }
        });
    }

    public interface Callback {
        void onNoAD(AdError adError);
    }
}
