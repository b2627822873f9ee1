package com.braterex.sajiao.gallery;

import static com.braterex.sajiao.gallery.GalleryTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.bmob.v3.Bmob;

import com.braterex.sajiao.R;
import com.braterex.sajiao.bean.StarVoice;
import com.braterex.sajiao.bean.tuku;
import com.braterex.sajiao.ui.activity.StarVoiceActivity;
import com.braterex.sajiao.ui.activity.StarVoiceDetailActivity;
import com.braterex.sajiao.utils.Player;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VoiceJobsTest {
    @Before
    public void setUp() {
        Bmob.initialize(RuntimeEnvironment.getApplication(), "id");
    }

    @After
    public void tearDown() {
        Player.getInstance().stop();
    }

    static tuku card(String keyword, boolean online) throws Exception {
        tuku t = new tuku();
        t.setKeyword(keyword);
        t.setDis("about " + keyword);
        t.setThumb(upload(keyword));
        t.setOnline(online);
        save(t);
        return t;
    }

    static StarVoice clip(String keyword, String name) throws Exception {
        StarVoice v = new StarVoice();
        v.setKeyword(keyword);
        v.setDis(name);
        v.setVoicePath(upload(name));
        save(v);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(v.getVoicePath().getUrl()), new ShadowMediaPlayer.MediaInfo(10000, 0));
        return v;
    }

    static RecyclerView detail(String keyword) {
        StarVoiceDetailActivity a = Robolectric.buildActivity(StarVoiceDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StarVoiceDetailActivity.class).putExtra("keyWord", keyword)).setup().get();
        idle();
        return a.findViewById(R.id.recycler_view);
    }

    static int icon(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.play_bt)).getDrawable()).getCreatedFromResId();
    }

    static int progress(View row) {
        return ((SeekBar) row.findViewById(R.id.progress)).getProgress();
    }

    @Test
    public void starVoiceListsOnlineCardsSixAPageAndOpensTheKeyword() throws Exception {
        for (int i = 0; i < 8; i++) card("K" + i, true);
        card("hidden", false);
        StarVoiceActivity a = Robolectric.setupActivity(StarVoiceActivity.class);
        idle();
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        assertEquals(6, items(rv).size());
        assertEquals("about K7", ((TextView) items(rv).get(0).findViewById(R.id.adapter_jingxuantuku_dis)).getText().toString());
        scrollToEnd(rv);
        assertEquals(8, items(rv).size());
        items(rv).get(7).performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(StarVoiceDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("K0", open.getStringExtra("keyWord"));
    }

    @Test
    public void voiceClipPlaysMovesItsBarAndResetsOnCompletion() throws Exception {
        StarVoice[] clips = new StarVoice[7];
        for (int i = 0; i < 7; i++) clips[i] = clip("K", "clip" + i);
        clip("other", "x");
        RecyclerView rv = detail("K");
        List<View> rows = items(rv);
        assertEquals(6, rows.size());
        assertEquals("clip6", ((TextView) rows.get(0).findViewById(R.id.dis)).getText().toString());

        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(10000, 0);
        info.scheduleEventAtOffset(5000, (mp, smp) -> Player.getInstance().onBufferingUpdate(mp, 100));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clips[5].getVoicePath().getUrl()), info);
        rows.get(1).findViewById(R.id.play_bt).performClick();
        idle();
        assertTrue(Player.getInstance().mediaPlayer.isPlaying());
        assertEquals(R.mipmap.ic_color_puase, icon(rows.get(1)));
        assertEquals(R.mipmap.ic_color_play, icon(rows.get(0)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(50, progress(rows.get(1)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(R.mipmap.ic_color_play, icon(rows.get(1)));
        assertEquals(0, progress(rows.get(1)));
    }
}
