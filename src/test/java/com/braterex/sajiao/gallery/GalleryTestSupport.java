/*
 * Shared base for the gallery tests, which builds backend rows and drives screens. Before each
 * test the Bmob client is initialised. After each test the main looper is drained and the shared
 * Player is stopped. The builders write a picture file, start its upload and then save a row
 * through save, which idles the looper before returning the row. clip also registers playback
 * details for the uploaded file's URL, so it has to run before a screen plays that clip. The
 * touch, scroll and start helpers idle after acting so that posted work has settled before a test
 * asserts.
 */
package com.braterex.sajiao.gallery;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.datatype.BmobFile;
import cn.bmob.v3.exception.BmobException;

import com.braterex.sajiao.R;
import com.braterex.sajiao.bean.StarVoice;
import com.braterex.sajiao.bean.TukuType;
import com.braterex.sajiao.bean.tuku;
import com.braterex.sajiao.utils.Player;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/** Base of the gallery tests: rows saved through the backend stand-in (files: a 1x1 PNG), looper, touch and list helpers. */
@RunWith(RobolectricTestRunner.class)
abstract class GalleryTestSupport {
    @Before
    public void setUp() {
        // Runs before every test, because upload and save both go through this client.
        cn.bmob.v3.Bmob.initialize(RuntimeEnvironment.getApplication(), "id");
    }

    /** Runs what the screens left posted (e.g. ButterKnife's click debouncer re-enabling clicks) before the next test. */
    @After
    public void tearDown() {
        idle();
        // Player is reached through getInstance, so the same instance serves every test; stopping
        // it here keeps playback from one test out of the next.
        Player.getInstance().stop();
    }

    /**
     * Writes the fixed PNG bytes to name.png in the cache directory, replacing any file already
     * there, and starts the upload with a listener that ignores errors. It does not idle, so the
     * upload's posted work only runs at the caller's next idle, normally the one inside save.
     */
    static BmobFile upload(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        Files.write(f.toPath(), Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC"));
        BmobFile file = new BmobFile(f);
        file.upload(new cn.bmob.v3.listener.UploadFileListener() {
            public void done(BmobException e) {
            }
        });
        return file;
    }

    /**
     * The listener drops both the new id and any error. The idle after it runs whatever the save
     * posted, and the same row object comes back so builders can return save(t) directly.
     */
    static <T extends BmobObject> T save(T row) {
        row.save(new cn.bmob.v3.listener.SaveListener<String>() {
            public void done(String id, BmobException e) {
            }
        });
        idle();
        return row;
    }

    /**
     * For example, type("cats") stores cats.png as the picture and "about cats" as the
     * description.
     */
    static TukuType type(String name) throws Exception {
        TukuType t = new TukuType();
        t.setTukuName(name);
        t.setTukuDis("about " + name);
        t.setTukuUrl(upload(name));
        return save(t);
    }

    /**
     * Same pattern as type: keyword "dog" gives thumb dog.png and description "about dog", plus
     * the online flag.
     */
    static tuku card(String keyword, boolean online) throws Exception {
        tuku t = new tuku();
        t.setKeyword(keyword);
        t.setDis("about " + keyword);
        t.setThumb(upload(keyword));
        t.setOnline(online);
        return save(t);
    }

    /** A clip of 10 s whose player reports buffering at 5 s. */
    static StarVoice clip(String keyword, String name) throws Exception {
        StarVoice v = new StarVoice();
        v.setKeyword(keyword);
        v.setDis(name);
        v.setVoicePath(upload(name));
        // Duration 10000 ms and preparation delay 0 ms, so the clip is prepared at once.
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(10000, 0);
        // Once playback reaches 5000 ms, this event hands Player a buffering update of 100
        // percent.
        info.scheduleEventAtOffset(5000, (mp, smp) -> Player.getInstance().onBufferingUpdate(mp, 100));
        // The entry is keyed by the uploaded file's URL, so it only applies when the player is
        // given exactly that URL.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(v.getVoicePath().getUrl()), info);
        return save(v);
    }

    /**
     * setup takes the screen through create, start, resume and visible with the one string extra.
     * The 200 ms idle then lets work it posted run.
     */
    static <T extends Activity> T start(Class<T> screen, String key, String value) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(key, value);
        T a = Robolectric.buildActivity(screen, i).setup().get();
        idle();
        return a;
    }

    static void idle() {
        // Advances the main looper's clock by 200 ms and runs everything that falls due within
        // that span; anything posted further out stays queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** A finger put on the middle of the view and moved by dx, dy in five steps. */
    static void swipe(View v, float dx, float dy) {
        // Coordinates are relative to the view. With dx = -300, each MOVE shifts x by a further
        // -60, the moves are stamped t+10 to t+50, and UP lands at x - 300 at t+60.
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x + dx * i / 5, y + dy * i / 5, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        idle();
    }

    /** The gallery page whose title reads title. */
    static View page(ViewPager pager, String title) {
        ArrayList<View> found = new ArrayList<>();
        // Matching is case-insensitive containment, so a longer title that includes this text can
        // also be found. found.get(0) throws when nothing matches.
        pager.findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        View v = found.get(0);
        while (v.getId() != R.id.drag_layout) v = (View) v.getParent();
        return v;
    }

    static List<View> items(Activity a) {
        List<View> items = new ArrayList<>();
        // Takes the recycler's first child as a container and returns its children, so only views
        // that are currently laid out are seen.
        ViewGroup list = (ViewGroup) ((RecyclerView) a.findViewById(R.id.recycler_view)).getChildAt(0);
        for (int i = 0; i < list.getChildCount(); i++) items.add(list.getChildAt(i));
        return items;
    }

    static void scrollTo(Activity a, int y) {
        // Scrolls the recycler to an absolute offset, then idles so any paging this triggers can
        // run.
        a.findViewById(R.id.recycler_view).scrollTo(0, y);
        idle();
    }

    static int icon(View row) {
        // Returns the resource id the play button's drawable was created from, so a test can
        // compare it with a known icon id.
        return shadowOf(((ImageView) row.findViewById(R.id.play_bt)).getDrawable()).getCreatedFromResId();
    }
}
