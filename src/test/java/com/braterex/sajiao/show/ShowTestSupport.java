package com.braterex.sajiao.show;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braterex.sajiao.bean.SajiaoUser;
import com.braterex.sajiao.bean.TaXiu;
import com.braterex.sajiao.bean.XiuzhaoInfo;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.bmob.v3.Bmob;
import cn.bmob.v3.BmobObject;
import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.datatype.BmobFile;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UploadFileListener;

/** Store, pictures, rows and view lookups shared by the show tests. */
abstract class ShowTestSupport {
    @Before
    public void initStore() {
        Bmob.initialize(RuntimeEnvironment.getApplication(), "id");
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static void click(View v) {
        v.performClick();
        idle();
    }

    static File picture(File dir, String name, int w, int h) throws Exception {
        dir.mkdirs();
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    static BmobFile upload(String name) throws Exception {
        BmobFile file = new BmobFile(picture(RuntimeEnvironment.getApplication().getCacheDir(), name, 4, 4));
        file.upload(new UploadFileListener() {
            @Override
            public void done(BmobException e) {
            }
        });
        idle();
        return file;
    }

    static SajiaoUser user(String name, String nick, boolean login) throws Exception {
        SajiaoUser user = new SajiaoUser();
        user.setUsername(name);
        user.setPassword("pw");
        user.setNickName(nick);
        user.setAvatarPath(upload(name + ".png"));
        SaveListener<SajiaoUser> none = new SaveListener<SajiaoUser>() {
            @Override
            public void done(SajiaoUser s, BmobException e) {
            }
        };
        user.signUp(none);
        if (login) user.login(none);
        idle();
        return user;
    }

    static void save(BmobObject row) {
        row.save(new SaveListener<String>() {
            @Override
            public void done(String s, BmobException e) {
            }
        });
        idle();
    }

    static List<TaXiu> taXius() {
        final List<TaXiu> rows = new ArrayList<>();
        BmobQuery<TaXiu> query = new BmobQuery<>();
        query.setLimit(100);
        query.findObjects(new FindListener<TaXiu>() {
            @Override
            public void done(List<TaXiu> list, BmobException e) {
                rows.addAll(list);
            }
        });
        idle();
        return rows;
    }

    static List<XiuzhaoInfo> posts() {
        final List<XiuzhaoInfo> rows = new ArrayList<>();
        BmobQuery<XiuzhaoInfo> query = new BmobQuery<>();
        query.setLimit(100);
        query.findObjects(new FindListener<XiuzhaoInfo>() {
            @Override
            public void done(List<XiuzhaoInfo> list, BmobException e) {
                rows.addAll(list);
            }
        });
        idle();
        return rows;
    }

    /** The item views of the list; with grid true, those of each row of the grid. */
    static List<View> items(RecyclerView rv, boolean grid) {
        List<View> items = new ArrayList<>();
        ViewGroup list = (ViewGroup) rv.getChildAt(0);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (!grid) items.add(row);
            else for (int j = 0; j < ((ViewGroup) row).getChildCount(); j++) items.add(((ViewGroup) row).getChildAt(j));
        }
        return items;
    }

    static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    static boolean shows(Activity a, String text) {
        return shows(a.getWindow().getDecorView(), text);
    }

    private static boolean shows(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    static int count(View v, Class<?> type) {
        int n = type.isInstance(v) ? 1 : 0;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) n += count(((ViewGroup) v).getChildAt(i), type);
        }
        return n;
    }

    static int count(Activity a, Class<?> type) {
        return count(a.getWindow().getDecorView(), type);
    }
}
