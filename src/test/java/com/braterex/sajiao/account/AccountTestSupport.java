/*
 * Gives the account tests a shared toolkit that runs on Robolectric's main looper. Each test
 * starts from a Bmob store set up in initStore and seeds users through signUp and an optional
 * login. It then drives an activity by typing, clicking and answering a gallery pick, and reads
 * results back from the view tree or by querying the store. Every helper except type ends with
 * idle(), so listener callbacks queued on the main looper have run before it returns.
 */
package com.braterex.sajiao.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.braterex.sajiao.bean.AdviceInfo;
import com.braterex.sajiao.bean.SajiaoUser;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.listener.FindListener;

import cn.bmob.v3.Bmob;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

/** Shared steps of the account tests: a fresh store, seeded users, typing, clicking, picking a photo. */
abstract class AccountTestSupport {
    /**
     * Runs before every test of each subclass and initialises Bmob against the Robolectric
     * application; the other helpers rely on it having run first.
     */
    @Before
    public void initStore() {
        Bmob.initialize(RuntimeEnvironment.getApplication(), "test");
    }

    /**
     * Runs every task already queued on the main looper, including the callbacks that store
     * listeners post, so assertions see the settled result.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Signup and login share one listener that ignores both the result and any BmobException, so a
     * failed signup only shows up later, when a test looks the user up.
     */
    static void seedUser(String username, String password, boolean login) {
        SajiaoUser user = new SajiaoUser();
        user.setUsername(username);
        user.setPassword(password);
        SaveListener<SajiaoUser> none = new SaveListener<SajiaoUser>() {
            @Override
            public void done(SajiaoUser s, BmobException e) {
            }
        };
        user.signUp(none);
        // Login reuses the object just signed up, so it carries the same username and password.
        if (login) user.login(none);
        idle();
    }

    /**
     * Sets the text without idling, so work the text change posts waits until the next click or
     * idle.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * A missing id gives a NullPointerException; the idle afterwards lets any work the click
     * posted finish.
     */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /** Answers the gallery pick that the click on pickId starts with a picture file. */
    static void pickPhoto(Activity a, int pickId) throws Exception {
        // The click must come first because getNextStartedActivityForResult reads the intent that
        // this click launched.
        click(a, pickId);
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        // Copies avatar.png from the source tree into the cache dir, replacing any earlier copy,
        // so the picked Uri points at a real readable file; the path is relative to the directory
        // the tests run in.
        Files.copy(new File("src/main/res/mipmap/avatar.png").toPath(), picture.toPath(), StandardCopyOption.REPLACE_EXISTING);
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        // Feeds the result back under the original request with RESULT_OK and the file Uri as
        // data, the way a gallery answers a pick.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        idle();
    }

    /** Whether some view on the screen, top banners included, shows this text. */
    static boolean shows(Activity a, String text) {
        return shows(a.getWindow().getDecorView(), text);
    }

    private static boolean shows(View v, String text) {
        // A match needs the exact full text and isShown(), which is false when the view or any
        // ancestor is not visible, so hidden labels with the same text do not count.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) return true;
        if (v instanceof ViewGroup) {
            // Depth-first search that returns at the first match, so duplicate texts make no
            // difference.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    static SajiaoUser currentUser() {
        return SajiaoUser.getCurrentUser(SajiaoUser.class);
    }

    static List<AdviceInfo> adviceRows() {
        final List<AdviceInfo> rows = new ArrayList<>();
        // The query has no conditions, so it returns every AdviceInfo row; rows only fills when
        // the callback runs during the idle below.
        new BmobQuery<AdviceInfo>().findObjects(new FindListener<AdviceInfo>() {
            @Override
            public void done(List<AdviceInfo> list, BmobException e) {
                rows.addAll(list);
            }
        });
        idle();
        return rows;
    }

    static SajiaoUser storedUser(String username) {
        final List<SajiaoUser> rows = new ArrayList<>();
        BmobQuery<SajiaoUser> query = new BmobQuery<>();
        // Matches the username exactly; the first row is returned, or null when none match, so a
        // test can check whether signup stored the user.
        query.addWhereEqualTo("username", username);
        query.findObjects(new FindListener<SajiaoUser>() {
            @Override
            public void done(List<SajiaoUser> list, BmobException e) {
                rows.addAll(list);
            }
        });
        idle();
        return rows.isEmpty() ? null : rows.get(0);
    }
}
