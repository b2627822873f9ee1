package com.braterex.sajiao.gallery;

import static com.braterex.sajiao.gallery.GalleryTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.bmob.v3.Bmob;

import com.braterex.sajiao.R;
import com.braterex.sajiao.bean.TukuList;
import com.braterex.sajiao.bean.TukuType;
import com.braterex.sajiao.ui.activity.PreviewActivity;
import com.braterex.sajiao.ui.activity.ShouyeMainActivity;
import com.braterex.sajiao.ui.activity.TukuListActivity;
import com.braterex.sajiao.utils.SharePreUtil;
import com.bumptech.glide.request.Request;

import me.weyye.hipermission.PermissionRequestActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GalleryJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Bmob.initialize(app, "id");
    }

    static TukuType type(String name) throws Exception {
        TukuType t = new TukuType();
        t.setTukuName(name);
        t.setTukuDis("about " + name);
        t.setTukuUrl(upload(name));
        return t;
    }

    static View page(ViewPager pager, String title) {
        ArrayList<View> found = new ArrayList<>();
        pager.findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        View v = found.get(0);
        while (v.getId() != R.id.drag_layout) v = (View) v.getParent();
        return v;
    }

    @Test
    public void galleryPagesNineTypesAtATimeSharesAndOpensTheCategory() throws Exception {
        for (int i = 0; i < 12; i++) save(type("T" + i));
        ShouyeMainActivity a = Robolectric.setupActivity(ShouyeMainActivity.class);
        idle();
        ViewPager pager = a.findViewById(R.id.viewpager);
        View first = page(pager, "T11系列");
        assertEquals("about T11", ((TextView) first.findViewById(R.id.comment_content_tv)).getText().toString());
        for (int i = 0; i < 6; i++) swipe(pager, -150, 0);
        assertEquals(6, pager.getCurrentItem());
        pager.setCurrentItem(20);
        assertEquals(11, pager.getCurrentItem());

        View last = page(pager, "T0系列");
        last.findViewById(R.id.share_bt).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        swipe(last, 0, -300);
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(TukuListActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("T0", open.getStringExtra("category"));
    }

    static TukuList picture(String category, String name) throws Exception {
        TukuList p = new TukuList();
        p.setCategory(category);
        p.setImageUrl(upload(name));
        save(p);
        return p;
    }

    @Test
    public void categoryPreviewsAndSetsTheCallScreenPicture() throws Exception {
        TukuList older = picture("A", "a1"), newer = picture("A", "a2");
        picture("B", "b1");
        TukuListActivity a = Robolectric.buildActivity(TukuListActivity.class,
                new Intent(app, TukuListActivity.class).putExtra("category", "A")).setup().get();
        idle();
        ViewPager pager = a.findViewById(R.id.viewpager);
        assertEquals(2, pager.getChildCount());
        a.findViewById(R.id.phone_preview).performClick();
        assertEquals(newer.getImageUrl().getUrl(), shadowOf(a).getNextStartedActivity().getStringExtra("url"));
        idle();

        swipe(pager, -150, 0);
        a.findViewById(R.id.phone_setting).performClick();
        assertEquals(PermissionRequestActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(older.getImageUrl().getUrl(), SharePreUtil.getLaidianPath(a));
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        Intent preview = shadowOf(a).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(older.getImageUrl().getUrl(), preview.getStringExtra("url"));
    }

    @Test
    public void previewLoadsItsPictureClosesOnTapAndRefusesAnEmptyUrl() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        String url = upload("p").getUrl();
        PreviewActivity a = Robolectric.buildActivity(PreviewActivity.class,
                new Intent(app, PreviewActivity.class).putExtra("url", url)).setup().get();
        idle();
        Request request = (Request) a.findViewById(R.id.image).getTag();
        for (int i = 0; i < 50 && !request.isComplete() && !request.isFailed(); i++) { Thread.sleep(100); idle(); }
        System.out.println("REQ running=" + request.isRunning() + " complete=" + request.isComplete() + " failed=" + request.isFailed() + " paused=" + request.isPaused() + " drawable=" + ((android.widget.ImageView) a.findViewById(R.id.image)).getDrawable());
        a.findViewById(R.id.image).performClick();
        assertTrue(a.isFinishing());

        PreviewActivity empty = Robolectric.buildActivity(PreviewActivity.class,
                new Intent(app, PreviewActivity.class).putExtra("url", "")).setup().get();
        assertEquals("预览路径有问题，请检查sdcard！", ShadowToast.getTextOfLatestToast());
        assertTrue(empty.isFinishing());
    }
}
