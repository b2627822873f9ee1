package com.braterex.sajiao.gallery;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.datatype.BmobFile;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UploadFileListener;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/** 1x1 PNG files uploaded and rows saved through the backend stand-in, looper idling, touch swipes and RecyclerView items for the gallery tests. */
final class GalleryTestSupport {
    private GalleryTestSupport() {
    }

    static BmobFile upload(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC"));
        }
        BmobFile file = new BmobFile(f);
        file.upload(new UploadFileListener() {
            @Override
            public void done(BmobException e) {
            }
        });
        return file;
    }

    static void save(BmobObject row) {
        row.save(new SaveListener<String>() {
            @Override
            public void done(String id, BmobException e) {
            }
        });
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** A finger put on the middle of the view and moved by dx, dy in five steps. */
    static void swipe(View v, float dx, float dy) {
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x + dx * i / 5, y + dy * i / 5, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        idle();
    }

    static List<View> items(RecyclerView rv) {
        List<View> items = new ArrayList<>();
        ViewGroup list = (ViewGroup) rv.getChildAt(0);
        for (int i = 0; i < list.getChildCount(); i++) {
            items.add(list.getChildAt(i));
        }
        return items;
    }

    static void scrollToEnd(RecyclerView rv) {
        idle();
        rv.scrollTo(0, rv.getChildAt(0).getHeight());
        idle();
    }
}
