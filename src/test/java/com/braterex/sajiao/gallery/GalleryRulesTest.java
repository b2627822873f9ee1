package com.braterex.sajiao.gallery;

import static com.braterex.sajiao.gallery.GalleryTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.media.MediaPlayer;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.bmob.v3.Bmob;

import com.braterex.sajiao.R;
import com.braterex.sajiao.ui.activity.ShouyeMainActivity;
import com.braterex.sajiao.ui.activity.StarVoiceActivity;
import com.braterex.sajiao.utils.Player;
import com.braterex.sajiao.utils.SharePreUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GalleryRulesTest {
    @Before
    public void setUp() {
        Bmob.initialize(RuntimeEnvironment.getApplication(), "id");
    }

    @After
    public void tearDown() {
        Player.getInstance().stop();
    }

    @Test
    public void galleryLoadsMoreOnlyWhenMovingRightOntoTheThirdPageFromTheEnd() throws Exception {
        for (int i = 0; i < 12; i++) save(GalleryJobsTest.type("T" + i));
        ShouyeMainActivity a = Robolectric.setupActivity(ShouyeMainActivity.class);
        idle();
        ViewPager pager = a.findViewById(R.id.viewpager);
        pager.setCurrentItem(1);
        pager.setCurrentItem(7);
        pager.setCurrentItem(6);
        idle();
        pager.setCurrentItem(20);
        assertEquals(8, pager.getCurrentItem());
    }

    @Test
    public void starVoiceLoadsAtTheLastRowWhilePagesAreFullThenStops() throws Exception {
        for (int i = 0; i < 13; i++) VoiceJobsTest.card("K" + i, true);
        StarVoiceActivity a = Robolectric.setupActivity(StarVoiceActivity.class);
        idle();
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        rv.scrollTo(0, items(rv).get(2).getTop());
        idle();
        assertEquals(6, items(rv).size());
        scrollToEnd(rv);
        assertEquals(12, items(rv).size());
        scrollToEnd(rv);
        assertEquals(13, items(rv).size());
        for (int i = 0; i < 6; i++) VoiceJobsTest.card("late" + i, true);
        rv.scrollTo(0, 0);
        scrollToEnd(rv);
        assertEquals(13, items(rv).size());
    }

    @Test
    public void tappedRowPlaysItsOwnClipAndEverySecondTapAsksForAnAd() throws Exception {
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < 3; i++) urls.add(0, VoiceJobsTest.clip("K", "clip" + i).getVoicePath().getUrl());
        SharePreUtil.setAdsVisible(true, RuntimeEnvironment.getApplication());
        List<View> rows = items(VoiceJobsTest.detail("K"));

        rows.get(2).findViewById(R.id.play_bt).performClick();
        idle();
        assertEquals(DataSource.toDataSource(urls.get(2)), shadowOf(Player.getInstance().mediaPlayer).getDataSource());
        assertTrue(ShadowLog.getLogsForTag("AppUtils").isEmpty());
        rows.get(0).findViewById(R.id.play_bt).performClick();
        idle();
        assertEquals(DataSource.toDataSource(urls.get(0)), shadowOf(Player.getInstance().mediaPlayer).getDataSource());
        assertEquals(R.mipmap.ic_color_puase, VoiceJobsTest.icon(rows.get(0)));
        assertEquals(R.mipmap.ic_color_play, VoiceJobsTest.icon(rows.get(2)));
        assertEquals(1, ShadowLog.getLogsForTag("AppUtils").size());
    }

    @Test
    public void playerReportsPositionInPercentOnlyOnceStarted() throws Exception {
        String url = VoiceJobsTest.clip("K", "c").getVoicePath().getUrl();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(120000, 0));
        final List<Integer> reported = new ArrayList<>();
        Player player = Player.getInstance();
        player.setOnProgressListener(reported::add);
        player.playUrl(url);
        MediaPlayer mp = player.mediaPlayer;
        player.onBufferingUpdate(mp, 10);
        assertTrue(reported.isEmpty());
        idle();
        shadowOf(mp).setCurrentPosition(30000);
        player.onBufferingUpdate(mp, 40);
        assertEquals(25, (int) reported.get(0));
    }
}
