package com.braterex.sajiao;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bumptech.glide.request.target.ViewTarget;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;

/**
 * Robolectric's application for the tests (found by its name): every test makes a new App in the
 * same JVM, so Glide's once-only view tag id is cleared before App sets it again.
 */
public class TestApp extends App {
    @Override
    public void onCreate() {
        try {
            Field tagId = ViewTarget.class.getDeclaredField("tagId");
            tagId.setAccessible(true);
            tagId.set(null, null);
            Field used = ViewTarget.class.getDeclaredField("isTagUsedAtLeastOnce");
            used.setAccessible(true);
            used.set(null, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    /** Connects or disconnects the device's network, which the backend stand-in checks. */
    public static void network(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }
}
