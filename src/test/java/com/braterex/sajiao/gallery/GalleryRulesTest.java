/*
 * Pins down the gallery's edge rules: when the category pager fetches its next batch and when the
 * star-voice list stops paging. It also covers which clip a tapped row plays, when the ad prompt
 * is logged, and how the shared Player turns playback position into a percentage. The tests drive
 * the screens or the Player directly and check page counts, row counts, the player's data source
 * and the values its progress listener receives.
 */
package com.braterex.sajiao.gallery;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.braterex.sajiao.R;
import com.braterex.sajiao.TestApp;
import com.braterex.sajiao.ui.activity.*;
import com.braterex.sajiao.utils.Player;
import com.braterex.sajiao.utils.SharePreUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

public class GalleryRulesTest extends GalleryTestSupport {
    @Test
    public void galleryLoadsMoreOnlyWhenMovingRightOntoTheThirdPageFromTheEnd() throws Exception {
        for (int i = 0; i < 12; i++) type("T" + i);
        ViewPager pager = start(ShouyeMainActivity.class, "", "").findViewById(R.id.viewpager);
        // The jump from 1 to 7 skips page 6, and 7 to 6 moves left, so neither loads; with nine
        // pages, page 6 is the third from the end.
        pager.setCurrentItem(1);
        pager.setCurrentItem(7);
        pager.setCurrentItem(6);
        idle();
        pager.setCurrentItem(20);
        // Still nine pages (0 to 8), so no load has happened yet.
        assertEquals(8, pager.getCurrentItem());
        // Moving from 5 to 6 is a move to the right onto page 6, which loads the last three types;
        // repeating it adds nothing beyond the twelve types.
        pager.setCurrentItem(5);
        pager.setCurrentItem(6);
        pager.setCurrentItem(5);
        pager.setCurrentItem(6);
        idle();
        pager.setCurrentItem(20);
        assertEquals(11, pager.getCurrentItem());
    }

    @Test
    public void starVoiceLoadsAtTheLastRowWhilePagesAreFullThenStops() throws Exception {
        for (int i = 0; i < 13; i++) card("K" + i, true);
        StarVoiceActivity a = start(StarVoiceActivity.class, "", "");
        // The third row is not the last, so scrolling to it loads nothing.
        scrollTo(a, items(a).get(2).getTop());
        assertEquals(6, items(a).size());
        // With TestApp.network(false), reaching the end adds no rows; scrolling back to the top
        // and then to the end again makes the last-row check fire anew.
        TestApp.network(false);
        scrollTo(a, 100000);
        assertEquals(6, items(a).size());
        TestApp.network(true);
        scrollTo(a, 0);
        scrollTo(a, 100000);
        assertEquals(12, items(a).size());
        // The third page brings back one card, not six, so paging stops, and the six late cards
        // are never fetched.
        scrollTo(a, 200000);
        assertEquals(13, items(a).size());
        for (int i = 0; i < 6; i++) card("late" + i, true);
        scrollTo(a, 0);
        scrollTo(a, 300000);
        assertEquals(13, items(a).size());
    }

    @Test
    public void tappedRowPlaysItsOwnClipAndEverySecondTapAsksForAnAd() throws Exception {
        // Clips c0 to c2 are listed newest first, so row 2 holds c0, the oldest.
        String oldest = clip("K", "c0").getVoicePath().getUrl();
        clip("K", "c1");
        String newest = clip("K", "c2").getVoicePath().getUrl();
        SharePreUtil.setAdsVisible(true, RuntimeEnvironment.getApplication());
        List<View> rows = items(start(StarVoiceDetailActivity.class, "keyWord", "K"));

        // The first tap plays row 2's own URL and logs no ad prompt.
        rows.get(2).findViewById(R.id.play_bt).performClick();
        idle();
        assertEquals(DataSource.toDataSource(oldest), shadowOf(Player.getInstance().mediaPlayer).getDataSource());
        assertTrue(ShadowLog.getLogsForTag("AppUtils").isEmpty());
        // The second tap, on another row, switches to that row's clip, moves the pause icon to it
        // and logs the one ad prompt.
        rows.get(0).findViewById(R.id.play_bt).performClick();
        idle();
        assertEquals(DataSource.toDataSource(newest), shadowOf(Player.getInstance().mediaPlayer).getDataSource());
        assertEquals(R.mipmap.ic_color_puase, icon(rows.get(0)));
        assertEquals(R.mipmap.ic_color_play, icon(rows.get(2)));
        assertEquals(1, ShadowLog.getLogsForTag("AppUtils").size());
    }

    @Test
    public void playerReportsPositionInPercentOnlyOnceStarted() throws Exception {
        String url = clip("K", "c").getVoicePath().getUrl();
        // A 120 s clip with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(120000, 0));
        List<Integer> reported = new ArrayList<>();
        Player player = Player.getInstance();
        player.setOnProgressListener(reported::add);
        player.playUrl(url);
        MediaPlayer mp = player.mediaPlayer;
        // A buffering update before playback has started reports nothing; the clip starts during
        // the idle that follows.
        player.onBufferingUpdate(mp, 10);
        assertTrue(reported.isEmpty());
        idle();
        shadowOf(mp).setCurrentPosition(30000);
        player.onBufferingUpdate(mp, 40);
        // 30000 of 120000 ms is 25 percent; the 40 passed as the buffering percent plays no part
        // in the reported value.
        assertEquals(Integer.valueOf(25), reported.get(0));
    }
}
