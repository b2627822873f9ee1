/*
 * Drives the show screens under Robolectric with the Bmob client. XiutuActivity covers the my-show
 * list (adding a picked picture, cropping it, picking the one in use, deleting, and sharing it as
 * a TaXiu) and the paged Ta-show grid. XiuzhaoActivity covers the post feed, including publishing,
 * photo picking and reporting. Each test seeds rows with upload, user, post and save, works a
 * screen with click, pick and answer, and then checks both its views (rows, items, text, find) and
 * the stored rows (taXius, posts). Every helper that triggers work idles the main looper for 100
 * ms, so posted callbacks have run before the next assertion.
 */
package com.braterex.sajiao.show;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.braterex.sajiao.R;
import com.braterex.sajiao.TestApp;
import com.braterex.sajiao.bean.SajiaoUser;
import com.braterex.sajiao.bean.TaXiu;
import com.braterex.sajiao.bean.XiuzhaoInfo;
import com.braterex.sajiao.ui.activity.LoginActivity;
import com.braterex.sajiao.ui.activity.PreviewActivity;
import com.braterex.sajiao.ui.activity.PublishXiuzhaoActivity;
import com.braterex.sajiao.ui.activity.XiutuActivity;
import com.braterex.sajiao.ui.activity.XiuzhaoActivity;
import com.braterex.sajiao.utils.SharePreUtil;

import com.jaydenxiao.guider.HighLightGuideView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;
import cn.bmob.v3.Bmob;
import cn.bmob.v3.BmobObject;
import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.datatype.BmobFile;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UploadFileListener;

@RunWith(RobolectricTestRunner.class)
public class ShowTest {
    private File cache;

    /**
     * Runs before every test: initialises the client and keeps the cache directory that picture
     * files are written to.
     */
    @Before
    public void initStore() {
        Bmob.initialize(RuntimeEnvironment.getApplication(), "id");
        cache = RuntimeEnvironment.getApplication().getCacheDir();
    }

    @Test
    public void myShowAddsACroppedPictureFirstAndSharesIt() throws Exception {
        XiutuActivity xiutu = xiutu();
        // The first visit shows a highlight guide, and clicking it dismisses it.
        click(find(xiutu, v -> v instanceof HighLightGuideView));
        // A 400x300 picture is cropped to 225x300. The full height of 300 is kept and the width
        // becomes 300 * 3 / 4 = 225.
        add(xiutu, picture(cache, "p.png", 400, 300));
        String path = SharePreUtil.getLaidianPath(xiutu);
        BitmapFactory.Options size = new BitmapFactory.Options();
        BitmapFactory.decodeFile(path, size);
        assertEquals(asList(225, 300), asList(size.outWidth, size.outHeight));
        assertEquals(new HashSet<>(asList(path)), SharePreUtil.getMyShowList(xiutu));
        // The new picture is stored, becomes position 0 in use, and row 0's button reads 预览 rather
        // than 设置.
        assertEquals(asList(0, "预览"), asList(SharePreUtil.getUseShowPosition(xiutu), text(xiutu, 0, R.id.my_show_yulan)));
        assertTrue(taXius().isEmpty());
        // Nothing is shared until the dialog is answered; here its cancel_button is the one that
        // shares.
        click(ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.cancel_button));
        assertEquals(asList("恭喜您分享到了Ta的秀", 1), asList(ShadowToast.getTextOfLatestToast(), taXius().size()));

        // With this preference on, the next screen shows no guide and shares each added picture
        // without asking.
        SharePreUtil.setShareToTaShow(true, xiutu);
        xiutu = xiutu();
        assertNull(find(xiutu, v -> v instanceof HighLightGuideView));
        add(xiutu, picture(cache, "q.png", 30, 40));
        assertEquals(asList(2, 2), asList(rows(xiutu).size(), taXius().size()));

        // pick skips the final idle, so the screen is destroyed with the result still pending. The
        // picture must still be shared, bringing the count to 3.
        ActivityController<XiutuActivity> left = Robolectric.buildActivity(XiutuActivity.class).setup();
        pick(left.get(), picture(cache, "r.png", 30, 40));
        left.pause().stop().destroy();
        idle();
        assertEquals(asList("恭喜您分享到了Ta的秀", 3), asList(ShadowToast.getTextOfLatestToast(), taXius().size()));
    }

    @Test
    public void taShowPagesSharedPicturesNewestFirstThreeARowWithNames() throws Exception {
        // amy has an empty nickname and bee's is "Bee". Neither is logged in.
        SajiaoUser amy = user("amy", "", false), bee = user("bee", "Bee", false);
        for (int i = 0; i < 16; i++) {
            TaXiu xiu = new TaXiu();
            xiu.setImagePath(upload("x" + i));
            // Only rows 14 and 15 of the sixteen have users; the rest have none.
            xiu.setUser(i == 14 ? amy : i == 15 ? bee : null);
            save(xiu);
        }
        // Checking the Ta-show button must hide fragment 0 and show fragment 1.
        XiutuActivity xiutu = xiutu();
        ((RadioButton) xiutu.findViewById(R.id.xiutu_ta_show)).setChecked(true);
        idle();
        assertEquals(asList(true, false), asList(xiutu.getFragmentManager().getFragments().get(0).isHidden(),
                xiutu.getFragmentManager().getFragments().get(1).isHidden()));
        RecyclerView list = (RecyclerView) xiutu.getFragmentManager().getFragments().get(1).getView();
        List<View> items = items(list, true);
        // The first page shows 15 items as five grid rows of three. Scrolling by one row's height
        // loads the 16th item.
        assertEquals(asList(5, 15), asList(((ViewGroup) list.getChildAt(0)).getChildCount(), items.size()));
        // Newest first: bee (row 15), then amy (row 14), whose empty nickname falls back to her
        // username, then a row with no user, shown as 游客.
        assertEquals(asList("Bee", "amy", "游客"), asList(text(items.get(0), R.id.nickname),
                text(items.get(1), R.id.nickname), text(items.get(2), R.id.nickname)));
        list.scrollTo(0, list.getChildAt(0).getHeight());
        idle();
        assertEquals(16, items(list, true).size());
        // items still holds the first-page views. Item 0 is the newest row, the last one saved,
        // and its preview gets that row's image URL.
        click(items.get(0).findViewById(R.id.my_image_show));
        assertEquals(taXius().get(15).getImagePath().getUrl(), started(xiutu, PreviewActivity.class).getStringExtra("url"));

        // A second screen scrolls with the network off and is destroyed before loading finishes.
        // No toast may appear after that.
        ActivityController<XiutuActivity> left = Robolectric.buildActivity(XiutuActivity.class).setup();
        ((RadioButton) left.get().findViewById(R.id.xiutu_ta_show)).setChecked(true);
        idle();
        TestApp.network(false);
        ShadowToast.reset();
        list = (RecyclerView) left.get().getFragmentManager().getFragments().get(1).getView();
        list.scrollTo(0, list.getChildAt(0).getHeight());
        left.pause().stop().destroy();
        idle();
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedShowsApprovedPostsNewestFirstTenAPageAndOpensThePhotos() throws Exception {
        SajiaoUser amy = user("amy", "Amy", true), bee = user("bee", "", false);
        // Eleven approved posts by bee, one unapproved post by amy, and last amy's approved post
        // "mine" with two photos. amy is the logged-in user.
        for (int i = 0; i < 11; i++) post("t" + i, bee, true, 0);
        post("hidden", amy, false, 0);
        post("mine", amy, true, 2);
        XiuzhaoActivity feed = feed(false);
        // Twelve posts are approved, but a page holds ten.
        assertEquals(10, rows(feed).size());
        // Newest first, with bee's empty nickname falling back to the username "bee".
        assertEquals(asList("mine", "Amy", "t10", "bee"), asList(text(feed, 0, R.id.title),
                text(feed, 0, R.id.nickname), text(feed, 1, R.id.title), text(feed, 1, R.id.nickname)));
        // Tapping the second photo of "mine" opens the photo preview at index 1.
        click(((ViewGroup) rows(feed).get(0).findViewById(R.id.npl_item_moment_photos)).getChildAt(1));
        assertEquals(1, started(feed, BGAPhotoPreviewActivity.class).getIntExtra("EXTRA_CURRENT_POSITION", -1));
        // With isPerson true only the logged-in user's posts are listed, so just "mine".
        feed = feed(true);
        assertEquals(asList(1, "mine"), asList(rows(feed).size(), text(feed, 0, R.id.title)));
    }

    @Test
    public void feedPublishNeedsLoginThenATextPostComesInAtTheTop() throws Exception {
        post("old", null, true, 0);
        XiuzhaoActivity feed = feed(false);
        // Publishing without a logged-in user opens LoginActivity instead.
        click(feed.findViewById(R.id.right_btn));
        started(feed, LoginActivity.class);
        user("amy", "Amy", true);
        click(feed.findViewById(R.id.right_btn));
        // A text-only post shows up at the top without a reload and is stored with no first image;
        // posts() returns it second, after "old".
        answer(feed, PublishXiuzhaoActivity.class, publish -> send(publish, "new"));
        assertEquals(asList("new", "old"), asList(text(feed, 0, R.id.title), text(feed, 1, R.id.title)));
        assertNull(posts().get(1).getImagePathOne());

        user("bob", "Bob", true); // a first post into an empty feed can be opened and reported
        XiuzhaoActivity mine = feed(true);
        assertTrue(rows(mine).isEmpty());
        // Written to DCIM so the photo picker lists it as its only picture.
        picture(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "p.png", 8, 8);
        click(mine.findViewById(R.id.right_btn));
        answer(mine, PublishXiuzhaoActivity.class, publish -> {
            click(((ViewGroup) publish.findViewById(R.id.snpl_moment_add_photos)).getChildAt(0));
            // Selects grid item 0, then confirms with 完成.
            answer(publish, BGAPhotoPickerActivity.class, picker -> {
                ((GridView) find(picker, v -> v instanceof GridView)).performItemClick(null, 0, 0);
                click(find(picker, withText("完成")));
            });
            send(publish, "first");
        });
        click(rows(mine).get(0));
        // Rows 0 and 1 are "old" and "new", so row 2 is bob's "first". Tapping its row opens a
        // preview whose first photo is that post's uploaded image.
        assertEquals(posts().get(2).getImagePathOne().getUrl(), started(mine, BGAPhotoPreviewActivity.class).getStringArrayListExtra("EXTRA_PREVIEW_PHOTOS").get(0));
        // A report removes the only row and marks the stored post as not approved.
        clickRow(mine, 0, R.id.jubao);
        assertEquals(asList(0, false), asList(rows(mine).size(), posts().get(2).isOk()));
    }

    @Test
    public void publishTakesUpToSixPicturesPreviewedAndDeletedAndUploadsEachIntoItsSlot() throws Exception {
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // Eight 8x8 pictures with rising modification times. The expected slot names show the
        // picker lists the newest first.
        for (int i = 0; i < 8; i++) picture(dcim, "p" + i + ".png", 8, 8).setLastModified(1000000L * (i + 1));
        user("amy", "Amy", true);
        Activity publish = Robolectric.setupActivity(PublishXiuzhaoActivity.class);
        // Empty content is refused with a toast, and nothing is saved.
        send(publish, "");
        assertEquals(asList("别忘记填写内容哦~", 0), asList(ShadowToast.getTextOfLatestToast(), posts().size()));
        ViewGroup grid = publish.findViewById(R.id.snpl_moment_add_photos);
        click(grid.getChildAt(0));
        answer(publish, BGAPhotoPickerActivity.class, picker -> {
            GridView photos = (GridView) find(picker, v -> v instanceof GridView);
            // Seven taps: the seventh goes over the limit of six and produces the toast.
            for (int i = 0; i < 7; i++) photos.performItemClick(null, i, i);
            assertEquals("最多只能选择6张图片", ShadowToast.getTextOfLatestToast());
            click(find(picker, withText("完成")));
        });
        assertEquals(6, grid.getChildCount());
        // Opening the first chosen picture and tapping 选择 in the preview unselects it; × then
        // removes the next one, leaving four.
        click(((ViewGroup) grid.getChildAt(0)).getChildAt(0));
        answer(publish, BGAPhotoPickerPreviewActivity.class, preview -> {
            click(find(preview, withText("选择")));
            click(find(preview, withText("完成")));
        });
        click(find(grid.getChildAt(0), withText(" × ")));
        assertEquals(5, grid.getChildCount());
        send(publish, "four");
        // The publish screen returns RESULT_OK to its caller.
        assertEquals(Activity.RESULT_OK, shadowOf(publish).getResultCode());
        XiuzhaoInfo post = posts().get(0);
        assertEquals(SajiaoUser.getCurrentUser(SajiaoUser.class).getObjectId(), post.getUser().getObjectId());
        // The four remaining pictures fill slots one to four in the order shown, and slots five
        // and six stay null.
        assertEquals(asList("p5.png", "p4.png", "p3.png", "p2.png", null, null), asList(name(post.getImagePathOne()),
                name(post.getImagePathTwo()), name(post.getImagePathThree()), name(post.getImagePathFour()),
                name(post.getImagePathFive()), name(post.getImagePathSix())));
    }

    @Test
    public void setMovesTheUsePositionWhichDeletingKeepsOrResets() {
        // A HashSet has no fixed order, so paths below reads the set back in the order the rows
        // are expected to follow.
        SharePreUtil.setMyShowList(new HashSet<>(asList("/a.jpg", "/b.jpg", "/c.jpg", "/d.jpg")), RuntimeEnvironment.getApplication());
        XiutuActivity xiutu = xiutu();
        List<String> paths = new ArrayList<>(SharePreUtil.getMyShowList(xiutu));
        assertEquals(asList("预览", "设置", "设置"), asList(text(xiutu, 0, R.id.my_show_yulan),
                text(xiutu, 1, R.id.my_show_yulan), text(xiutu, 2, R.id.my_show_yulan)));
        // 设置 on row 2 makes it the picture in use and stores its path. Tapping the same button
        // again, now 预览, opens the preview.
        clickRow(xiutu, 2, R.id.my_show_yulan);
        assertEquals(asList(2, paths.get(2)), asList(SharePreUtil.getUseShowPosition(xiutu), SharePreUtil.getLaidianPath(xiutu)));
        clickRow(xiutu, 2, R.id.my_show_yulan);
        assertEquals(paths.get(2), started(xiutu, PreviewActivity.class).getStringExtra("url"));
        // Deleting row 3, after the one in use, leaves the position at 2.
        clickRow(xiutu, 3, R.id.my_show_delete);
        assertEquals(asList(2, new HashSet<>(paths.subList(0, 3))), asList(SharePreUtil.getUseShowPosition(xiutu), SharePreUtil.getMyShowList(xiutu)));
        // Deleting row 0, before the one in use, shifts the position to 1 and leaves the path
        // unchanged.
        clickRow(xiutu, 0, R.id.my_show_delete);
        assertEquals(asList(1, paths.get(2), "预览"), asList(SharePreUtil.getUseShowPosition(xiutu), SharePreUtil.getLaidianPath(xiutu), text(xiutu, 1, R.id.my_show_yulan)));
        // Deleting the row in use resets the position to 0, and the picture now at row 0,
        // paths.get(1), becomes the one in use.
        clickRow(xiutu, 1, R.id.my_show_delete);
        assertEquals(asList(0, new HashSet<>(paths.subList(1, 2)), paths.get(1)), asList(SharePreUtil.getUseShowPosition(xiutu),
                SharePreUtil.getMyShowList(xiutu), SharePreUtil.getLaidianPath(xiutu)));
        assertEquals("预览", text(xiutu, 0, R.id.my_show_yulan));
    }

    @Test
    public void aCancelledOrUnreadablePickAddsNothing() {
        XiutuActivity xiutu = xiutu();
        // A cancelled pick and a file that does not exist both produce the same toast and add
        // nothing.
        add(xiutu, null);
        assertEquals("您取消了授权", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        add(xiutu, new File(cache, "gone.png"));
        assertEquals("您取消了授权", ShadowToast.getTextOfLatestToast());
        assertTrue(SharePreUtil.getMyShowList(xiutu).isEmpty());
    }

    @Test
    public void onlyOneReportPerScreenHidesThePostAndRemovesItsRow() throws Exception {
        for (String t : new String[]{"a", "b", "c"}) post(t, null, true, 0);
        XiuzhaoActivity feed = feed(false);
        // The newest post, "c", is reported: its row goes away and its stored row (index 2) is
        // marked not approved.
        clickRow(feed, 0, R.id.jubao);
        assertNotNull(find(feed, withText("感谢您的举报，我们将尽快处理~")));
        assertEquals(asList(2, "b", false), asList(rows(feed).size(), text(feed, 0, R.id.title), posts().get(2).isOk()));
        // A second report on the same screen is refused, and "b" stays approved.
        clickRow(feed, 0, R.id.jubao);
        assertNotNull(find(feed, withText("每次打开软件只有一次举报机会哦，请珍惜哦~~")));
        assertEquals(asList(2, true), asList(rows(feed).size(), posts().get(1).isOk()));
    }

    static void idle() {
        // Advances the main looper by 100 ms, running everything that falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static void click(View v) {
        v.performClick();
        idle();
    }

    static void clickRow(Activity a, int row, int id) {
        click(rows(a).get(row).findViewById(id));
    }

    static File picture(File dir, String name, int w, int h) throws Exception {
        // mkdirs lets this write into DCIM as well as the cache. A blank ARGB_8888 bitmap is saved
        // as a PNG at quality 100, replacing any file of the same name.
        dir.mkdirs();
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    BmobFile upload(String name) throws Exception {
        // A 4x4 picture is uploaded with a listener that ignores errors; the idle then lets the
        // upload's posted work run.
        BmobFile file = new BmobFile(picture(cache, name + ".png", 4, 4));
        file.upload(new UploadFileListener() {
            @Override
            public void done(BmobException e) {
            }
        });
        idle();
        return file;
    }

    SajiaoUser user(String name, String nick, boolean login) throws Exception {
        SajiaoUser user = new SajiaoUser();
        user.setUsername(name);
        user.setPassword("pw");
        user.setNickName(nick);
        user.setAvatarPath(upload(name));
        // Every user gets password "pw" and an avatar uploaded under the username. Logging in
        // makes this user the current one for later screens.
        user.signUp(new None<>());
        if (login) user.login(new None<>());
        idle();
        return user;
    }

    static String name(BmobFile f) {
        // Keeps what follows the last underscore in the URL's file name; for example, a name of
        // x_p5.png gives p5.png. A null file gives null.
        return f == null ? null : new File(f.getUrl()).getName().replaceAll(".*_", "");
    }

    static void save(BmobObject row) {
        row.save(new None<>());
        idle();
    }

    void post(String title, SajiaoUser user, boolean ok, int photos) throws Exception {
        XiuzhaoInfo info = new XiuzhaoInfo();
        info.setTitle(title);
        info.setUser(user);
        info.setOk(ok);
        // photos = 1 uploads title + "1" into slot one, and 2 also uploads title + "2" into slot
        // two; 0 uploads nothing.
        if (photos > 0) info.setImagePathOne(upload(title + 1));
        if (photos > 1) info.setImagePathTwo(upload(title + 2));
        save(info);
    }

    /**
     * Listener for save, sign-up and login that ignores both the result and any error.
     */
    static class None<T> extends SaveListener<T> {
        @Override
        public void done(T t, BmobException e) {
        }
    }

    static class Rows<T> extends FindListener<T> {
        final List<T> rows = new ArrayList<>();

        @Override
        public void done(List<T> list, BmobException e) {
            // Collects every row the query delivers into rows.
            rows.addAll(list);
        }
    }

    static <T> List<T> rows(Rows<T> collect) {
        BmobQuery<T> query = new BmobQuery<>();
        // At most 100 rows come back. The list is read after the idle, so it only holds what was
        // delivered within it.
        query.setLimit(100);
        query.findObjects(collect);
        idle();
        return collect.rows;
    }

    static List<TaXiu> taXius() {
        // The empty anonymous subclass records TaXiu as its generic superclass argument, which
        // reflection can read; a plain new Rows<TaXiu>() would not keep it.
        return rows(new Rows<TaXiu>() {});
    }

    static List<XiuzhaoInfo> posts() {
        return rows(new Rows<XiuzhaoInfo>() {});
    }

    static XiutuActivity xiutu() {
        XiutuActivity xiutu = Robolectric.setupActivity(XiutuActivity.class);
        idle();
        return xiutu;
    }

    /** Clicks add on my show and answers the gallery pick with the picture (null: the pick is cancelled). */
    static void add(Activity xiutu, File picked) {
        // Then idles, so whatever the result started runs as well.
        pick(xiutu, picked);
        idle();
    }

    /** As add, but leaves what the answer starts pending. */
    static void pick(Activity xiutu, File picked) {
        click(xiutu.findViewById(R.id.add_show));
        // Checks that add asked for an image pick.
        Intent pick = shadowOf(xiutu).getNextStartedActivityForResult().intent;
        assertEquals(asList(Intent.ACTION_PICK, "image/*"), asList(pick.getAction(), pick.getType()));
        // A cancelled pick still returns an intent, but with null data.
        shadowOf(xiutu).receiveResult(pick, picked == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                new Intent().setData(picked == null ? null : Uri.fromFile(picked)));
    }

    static XiuzhaoActivity feed(boolean isPerson) {
        // isPerson true gives the feed limited to the current user.
        XiuzhaoActivity feed = Robolectric.buildActivity(XiuzhaoActivity.class, new Intent().putExtra("isPerson", isPerson)).setup().get();
        idle();
        return feed;
    }

    static void send(Activity publish, String text) {
        ((EditText) publish.findViewById(R.id.et_add_content)).setText(text);
        click(publish.findViewById(R.id.right_btn));
    }

    /** Runs the screen started for a result, lets act work it, and hands its result back. */
    static void answer(Activity a, Class<? extends Activity> screen, Consumer<Activity> act) {
        // The started screen is built from the exact intent, so its extras arrive. Its result code
        // and intent are then passed back to a.
        Intent intent = shadowOf(a).getNextStartedActivityForResult().intent;
        Activity other = Robolectric.buildActivity(screen, intent).setup().get();
        act.accept(other);
        shadowOf(a).receiveResult(intent, shadowOf(other).getResultCode(), shadowOf(other).getResultIntent());
        idle();
    }

    static Intent started(Activity a, Class<?> screen) {
        // Consumes the next started intent, so repeated calls check launches in order; if nothing
        // was started, getComponent fails on null.
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static List<View> rows(Activity a) {
        return items(a.findViewById(R.id.recycler_view), false);
    }

    /** The item views of the list; with grid true, those in each row of the grid. */
    static List<View> items(RecyclerView rv, boolean grid) {
        List<View> items = new ArrayList<>();
        ViewGroup list = (ViewGroup) rv.getChildAt(0);
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) list.getChildAt(i);
            // Without grid each child of the container counts as one item; with grid every child
            // of each row does.
            for (int j = 0; j < (grid ? row.getChildCount() : 1); j++) items.add(grid ? row.getChildAt(j) : row);
        }
        return items;
    }

    static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int row, int id) {
        return text(rows(a).get(row), id);
    }

    static Predicate<View> withText(String text) {
        // Matches the exact text, and only on a view that is shown, so hidden views with the same
        // text are passed over.
        return v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown();
    }

    static View find(Activity a, Predicate<View> test) {
        return find(a.getWindow().getDecorView(), test);
    }

    static View find(View v, Predicate<View> test) {
        // Depth-first search from v, checking each view before its children; returns the first
        // match, or null if none matches.
        if (test.test(v)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), test);
            if (found != null) return found;
        }
        return null;
    }
}
