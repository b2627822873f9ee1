package com.braterex.sajiao;

import com.bumptech.glide.request.target.ViewTarget;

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
}
