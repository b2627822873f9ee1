package com.braterex.sajiao.show;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.braterex.sajiao.R;
import com.braterex.sajiao.bean.SajiaoUser;
import com.braterex.sajiao.bean.XiuzhaoInfo;
import com.braterex.sajiao.ui.activity.LoginActivity;
import com.braterex.sajiao.ui.activity.PublishXiuzhaoActivity;
import com.braterex.sajiao.ui.activity.XiuzhaoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;

@RunWith(RobolectricTestRunner.class)
public class XiuzhaoTest extends ShowTestSupport {

    private static XiuzhaoInfo post(String title, SajiaoUser user, boolean ok, int photos) throws Exception {
        XiuzhaoInfo info = new XiuzhaoInfo();
        info.setTitle(title);
        info.setUser(user);
        info.setOk(ok);
        if (photos > 0) info.setImagePathOne(upload(title + "1.png"));
        if (photos > 1) info.setImagePathTwo(upload(title + "2.png"));
        save(info);
        return info;
    }

    private static XiuzhaoActivity open(boolean isPerson) {
        XiuzhaoActivity feed = Robolectric.buildActivity(XiuzhaoActivity.class,
                new Intent().putExtra("isPerson", isPerson)).setup().get();
        idle();
        return feed;
    }

    private static List<View> rows(Activity feed) {
        return items((RecyclerView) feed.findViewById(R.id.recycler_view), false);
    }

    @Test
    public void feedShowsApprovedPostsNewestFirstTenAPageAndOpensThePhotos() throws Exception {
        SajiaoUser amy = user("amy", "Amy", true), bee = user("bee", "", false);
        for (int i = 0; i < 11; i++) post("t" + i, bee, true, 0);
        post("hidden", amy, false, 0);
        post("mine", amy, true, 2);
        XiuzhaoActivity feed = open(false);
        List<View> rows = rows(feed);
        assertEquals(10, rows.size());
        assertEquals(Arrays.asList("mine", "Amy", "t10", "bee"), Arrays.asList(text(rows.get(0), R.id.title),
                text(rows.get(0), R.id.nickname), text(rows.get(1), R.id.title), text(rows.get(1), R.id.nickname)));

        ViewGroup grid = rows.get(0).findViewById(R.id.npl_item_moment_photos);
        assertEquals(2, grid.getChildCount());
        click(grid.getChildAt(1));
        Intent preview = shadowOf(feed).getNextStartedActivity();
        assertEquals(BGAPhotoPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(1, preview.getIntExtra("EXTRA_CURRENT_POSITION", -1));

        rows = rows(open(true));
        assertEquals(1, rows.size());
        assertEquals("mine", text(rows.get(0), R.id.title));
    }

    @Test
    public void onlyOneReportPerScreenHidesThePostAndRemovesItsRow() throws Exception {
        post("a", null, true, 0);
        post("b", null, true, 0);
        post("c", null, true, 0);
        XiuzhaoActivity feed = open(false);
        click(rows(feed).get(0).findViewById(R.id.jubao));
        assertTrue(shows(feed, "感谢您的举报，我们将尽快处理~"));
        assertEquals(2, rows(feed).size());
        assertEquals("b", text(rows(feed).get(0), R.id.title));
        assertFalse(posts().get(2).isOk());
        click(rows(feed).get(0).findViewById(R.id.jubao));
        assertEquals(2, rows(feed).size());
        assertTrue(posts().get(1).isOk());
        assertTrue(shows(feed, "每次打开软件只有一次举报机会哦，请珍惜哦~~"));
    }

    @Test
    public void publishNeedsLoginThenANewPostComesInAtTheTop() throws Exception {
        post("old", null, true, 0);
        XiuzhaoActivity feed = open(false);
        click(feed.findViewById(R.id.right_btn));
        assertEquals(LoginActivity.class.getName(), shadowOf(feed).getNextStartedActivity().getComponent().getClassName());

        user("amy", "Amy", true);
        click(feed.findViewById(R.id.right_btn));
        ShadowActivity.IntentForResult publish = shadowOf(feed).getNextStartedActivityForResult();
        assertEquals(PublishXiuzhaoActivity.class.getName(), publish.intent.getComponent().getClassName());
        post("new", SajiaoUser.getCurrentUser(SajiaoUser.class), true, 0);
        shadowOf(feed).receiveResult(publish.intent, Activity.RESULT_OK, new Intent());
        idle();
        assertEquals(Arrays.asList("new", "old"), new ArrayList<>(Arrays.asList(
                text(rows(feed).get(0), R.id.title), text(rows(feed).get(1), R.id.title))));
    }
}
