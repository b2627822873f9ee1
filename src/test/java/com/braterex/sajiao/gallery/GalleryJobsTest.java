/*
 * Walks through the gallery screens as a user would. It covers the category pager on
 * ShouyeMainActivity, a category's pictures on TukuListActivity with preview and setting the
 * call-screen picture, and PreviewActivity. It also covers the StarVoiceActivity card list and the
 * clip rows of StarVoiceDetailActivity with playback. Each test seeds rows through the
 * GalleryTestSupport helpers, starts the screen under test, acts on its views and checks started
 * intents, texts, icons and the shared Player.
 */
package com.braterex.sajiao.gallery;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.braterex.sajiao.R;
import com.braterex.sajiao.bean.TukuList;
import com.braterex.sajiao.ui.activity.*;
import com.braterex.sajiao.utils.Player;
import com.braterex.sajiao.utils.SharePreUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

public class GalleryJobsTest extends GalleryTestSupport {
    /**
     * Reads the text of the TextView under parent; a wrong id fails with an exception.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void galleryPagesNineTypesAtATimeSharesAndOpensTheCategory() throws Exception {
        // Twelve types: the first batch holds nine pages (0 to 8), six swipes reach page 6, and
        // setCurrentItem(20) then stops at 11, so the last three pages have loaded by then.
        for (int i = 0; i < 12; i++) type("T" + i);
        ShouyeMainActivity a = start(ShouyeMainActivity.class, "", "");
        ViewPager pager = a.findViewById(R.id.viewpager);
        // The newest type, T11, is already on a page, found by its name with the 系列 suffix.
        assertEquals("about T11", text(page(pager, "T11系列"), R.id.comment_content_tv));
        for (int i = 0; i < 6; i++) swipe(pager, -150, 0);
        assertEquals(6, pager.getCurrentItem());
        pager.setCurrentItem(20);
        assertEquals(11, pager.getCurrentItem());

        // T0, the oldest type, is the last page and exists only after the second batch has loaded.
        View last = page(pager, "T0系列");
        last.findViewById(R.id.share_bt).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        // Share wraps an ACTION_SEND intent in a chooser.
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // A vertical swipe on the page, rather than a tap, opens TukuListActivity with the type
        // name as its "category" extra.
        swipe(last, 0, -300);
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(TukuListActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("T0", open.getStringExtra("category"));
    }

    /**
     * Saves one picture in a category and returns its stored URL, the value that the preview and
     * setting intents carry.
     */
    private static String picture(String category, String name) throws Exception {
        TukuList p = new TukuList();
        p.setCategory(category);
        p.setImageUrl(upload(name));
        return save(p).getImageUrl().getUrl();
    }

    @Test
    public void categoryPreviewsAndSetsTheCallScreenPicture() throws Exception {
        // Two pictures in A, saved oldest first, and one in B that A's pager must leave out.
        String older = picture("A", "a1"), newer = picture("A", "a2");
        picture("B", "b1");
        // For a category with no pictures, preview and setting both start nothing.
        TukuListActivity none = start(TukuListActivity.class, "category", "C");
        none.findViewById(R.id.phone_preview).performClick();
        none.findViewById(R.id.phone_setting).performClick();
        assertNull(shadowOf(none).getNextStartedActivity());
        TukuListActivity a = start(TukuListActivity.class, "category", "A");
        ViewPager pager = a.findViewById(R.id.viewpager);
        // Two pages for A, newest first, so preview on page 0 carries the newer URL.
        assertEquals(2, pager.getChildCount());
        a.findViewById(R.id.phone_preview).performClick();
        assertEquals(newer, shadowOf(a).getNextStartedActivity().getStringExtra("url"));
        idle();

        // One swipe makes the older picture current; setting it starts the permission request and
        // stores its URL as the call-screen path before any confirmation.
        swipe(pager, -150, 0);
        a.findViewById(R.id.phone_setting).performClick();
        assertEquals("me.weyye.hipermission.PermissionRequestActivity", shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(older, SharePreUtil.getLaidianPath(a));
        // Confirming the SweetAlert dialog opens PreviewActivity with that same URL.
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        Intent preview = shadowOf(a).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(older, preview.getStringExtra("url"));
    }

    @Test
    public void previewShowsItsPictureClosesOnTapAndRefusesAnEmptyUrl() throws Exception {
        PreviewActivity a = start(PreviewActivity.class, "url", upload("p").getUrl());
        ImageView image = a.findViewById(R.id.image);
        // Polls up to 50 times at 100 ms each, about five seconds, until the image load delivers a
        // drawable through the main looper.
        for (int i = 0; i < 50 && image.getDrawable() == null; i++) {
            Thread.sleep(100);
            idle();
        }
        assertNotNull(image.getDrawable());
        image.performClick();
        assertTrue(a.isFinishing());

        // An empty url finishes the screen during start and shows the error toast.
        assertTrue(start(PreviewActivity.class, "url", "").isFinishing());
        assertEquals("预览路径有问题，请检查sdcard！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void starVoiceListsOnlineCardsSixAPageAndOpensTheKeyword() throws Exception {
        // Eight listed cards, plus one with the flag false that must never appear; the first page
        // holds six, newest first, so K7 leads.
        for (int i = 0; i < 8; i++) card("K" + i, true);
        card("hidden", false);
        StarVoiceActivity a = start(StarVoiceActivity.class, "", "");
        assertEquals(6, items(a).size());
        assertEquals("about K7", text(items(a).get(0), R.id.adapter_jingxuantuku_dis));
        // Scrolling far past the end loads the next page, which adds only the two remaining listed
        // cards, making eight.
        scrollTo(a, 100000);
        assertEquals(8, items(a).size());
        // Row 7 is the oldest card, K0, and a tap passes its keyword on.
        items(a).get(7).performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(StarVoiceDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("K0", open.getStringExtra("keyWord"));
    }

    @Test
    public void voiceClipPlaysMovesItsBarAndResetsOnCompletion() throws Exception {
        // Seven clips for K and one for another keyword; only K's clips are listed, six on the
        // first page, with clip6 first.
        for (int i = 0; i < 7; i++) clip("K", "clip" + i);
        clip("other", "x");
        List<View> rows = items(start(StarVoiceDetailActivity.class, "keyWord", "K"));
        assertEquals(6, rows.size());
        assertEquals("clip6", text(rows.get(0), R.id.dis));

        // Playing row 1 changes only that row's icon to pause.
        rows.get(1).findViewById(R.id.play_bt).performClick();
        idle();
        assertTrue(Player.getInstance().mediaPlayer.isPlaying());
        assertEquals(R.mipmap.ic_color_puase, icon(rows.get(1)));
        assertEquals(R.mipmap.ic_color_play, icon(rows.get(0)));
        SeekBar bar = rows.get(1).findViewById(R.id.progress);
        // After 5 s the bar reads 50, which fits a 10 s clip reported in percent; 6 s more passes
        // the end, so completion resets both the icon and the bar.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(50, bar.getProgress());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(R.mipmap.ic_color_play, icon(rows.get(1)));
        assertEquals(0, bar.getProgress());

        // After completion, a tap starts the clip again.
        rows.get(1).findViewById(R.id.play_bt).performClick();
        idle();
        assertTrue(Player.getInstance().mediaPlayer.isPlaying());
        rows.get(1).findViewById(R.id.play_bt).performClick(); // a second tap on the playing row pauses it
        idle();
        assertFalse(Player.getInstance().mediaPlayer.isPlaying());
        assertEquals(R.mipmap.ic_color_play, icon(rows.get(1)));
    }
}
