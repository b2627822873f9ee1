package cn.bmob.v3;

import android.content.Context;

/** Stand-in for the backend SDK's entry point: sets the context whose files folder holds the store. */
public class Bmob {
    static Context context;

    public static void initialize(Context context, String appId) {
        Bmob.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
