package com.braterex.sajiao.receiver;

import android.content.Context;
import android.os.Build;
import android.telecom.TelecomManager;

/**
 * Ends or answers the current call through the telecom service (needs ANSWER_PHONE_CALLS).
 */
public class PhoneUtils {

    /**
     * Ends the call shown by Receiver's overlay; the caller passes no Context, so the overlay's
     * one is used. Telecom ends calls from API 28.
     */
    public static boolean endCall() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        Context context = Receiver.floatView.getContext();
        return ((TelecomManager) context.getSystemService(Context.TELECOM_SERVICE)).endCall();
    }

    /**
     * Answers the ringing call; telecom answers calls from API 26.
     */
    public static void answerRingingCall(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((TelecomManager) context.getSystemService(Context.TELECOM_SERVICE)).acceptRingingCall();
        }
    }
}
