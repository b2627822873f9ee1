/*
 * Exercises the post detail screen, ShouyeDetailActivity, against a Bmob store that setUp seeds
 * with one NvShengSajiao post carrying an uploaded image and voice file. Each test opens the
 * screen through open(), passing the post and a rating text. The tests then check the header and
 * the comment list for that post, voice playback with its ad prompts, sharing and closing. They
 * also check the login-gated comment dialog, which saves a SajiaoPKCommentInfo and raises the
 * post's comment count. The helpers seed users and comments and idle after each store call, and
 * saved() fails the test on any store error.
 */
package com.braterex.sajiao.detail;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.braterex.sajiao.R;
import com.braterex.sajiao.bean.NvShengSajiao;
import com.braterex.sajiao.bean.SajiaoPKCommentInfo;
import com.braterex.sajiao.bean.SajiaoUser;
import com.braterex.sajiao.ui.activity.LoginActivity;
import com.braterex.sajiao.ui.activity.ShouyeDetailActivity;
import com.braterex.sajiao.utils.Player;
import com.braterex.sajiao.utils.SharePreUtil;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import cn.bmob.v3.Bmob;
import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.datatype.BmobFile;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UploadFileListener;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class ShouyeDetailTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The post every test opens; setUp saves a new one before each test.
     */
    private NvShengSajiao post;

    @Before
    public void setUp() {
        Bmob.initialize(app, "id");
        post = new NvShengSajiao();
        // Both files are uploaded before the post is saved, so its image and voice URLs are set
        // when the screen reads them.
        post.setImageUrl(upload("pic.png"));
        post.setYuyingUrl(upload("voice.mp3"));
        post.save(saved());
        idle();
    }

    @After
    public void tearDown() {
        // Player is a single shared instance, so a clip started in one test would otherwise still
        // be playing when the next test begins.
        Player.getInstance().stop();
    }

    @Test
    public void showsPostWithItsCommentsNewestFirst() throws Exception {
        SajiaoUser lily = user("lily", "Lily");
        // A comment on another post id must not appear, and bob has no nick name and no avatar;
        // together these check the post filter and the fallback to the username.
        comment("first!", lily, post.getObjectId());
        comment("elsewhere", lily, "otherPost");
        comment("so sweet", user("bob", null), post.getObjectId());

        ShouyeDetailActivity screen = open();
        // The dianping extra appears verbatim in comment_content_tv, and the rating bar is
        // expected to show 3.5 for this text.
        assertEquals("甜美 优雅", ((TextView) screen.findViewById(R.id.comment_content_tv)).getText().toString());
        assertEquals(3.5f, ((RatingBar) screen.findViewById(R.id.rating)).getRating(), 0);
        ImageView image = (ImageView) screen.findViewById(R.id.image);
        // Polls up to 100 times at 50 ms each, about five seconds, because the image only arrives
        // when idle() delivers the result; the loop stops as soon as a drawable is set.
        for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
            Thread.sleep(50); // Glide decodes on its own threads
            idle();
        }
        assertNotNull(image.getDrawable());
        LinearLayout list = (LinearLayout) screen.findViewById(R.id.detail_list_container);
        // Two rows: "elsewhere" is left out, and rows run newest first, so bob's later comment is
        // row 0.
        assertEquals(2, list.getChildCount());
        assertRow(list.getChildAt(0), "bob", "so sweet");
        assertRow(list.getChildAt(1), "Lily", "first!");
        // Only Lily has an avatar, so only her head view gets an image-loader tag, and bob's tag
        // stays null.
        assertNotNull(list.getChildAt(1).findViewById(R.id.head).getTag(R.id.imageloader_uri));
        assertNull(list.getChildAt(0).findViewById(R.id.head).getTag(R.id.imageloader_uri));
    }

    @Test
    public void playTogglesVoiceAndEverySecondTapAsksForAdThenShareAndBack() {
        SharePreUtil.setAdsVisible(true, app);
        // Registers the voice URL with ShadowMediaPlayer as a 1000 ms clip with no preparation
        // delay, so playback starts and completes on the looper clock.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(post.getYuyingUrl().getUrl()),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShouyeDetailActivity screen = open();
        ImageView play = (ImageView) screen.findViewById(R.id.play_bt);

        play.performClick();
        idle();
        // The first tap plays the clip and shows the pause icon, and no AppUtils line is logged
        // yet.
        assertEquals(R.mipmap.icon_pase, shadowOf(play.getDrawable()).getCreatedFromResId());
        assertTrue(Player.getInstance().mediaPlayer.isPlaying());
        assertTrue(ShadowLog.getLogsForTag("AppUtils").isEmpty());

        play.performClick();
        idle();
        assertEquals(R.mipmap.icon_play, shadowOf(play.getDrawable()).getCreatedFromResId());
        assertFalse(Player.getInstance().mediaPlayer.isPlaying());
        // The second tap pauses and logs one AppUtils line, the ad prompt that comes with every
        // second tap.
        assertEquals(1, ShadowLog.getLogsForTag("AppUtils").size());

        play.performClick();
        idle();
        assertEquals(R.mipmap.icon_pase, shadowOf(play.getDrawable()).getCreatedFromResId());
        // 1500 ms runs past the 1000 ms clip, so completion resets the icon to play; this third
        // tap is odd-numbered, so the log count stays at 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(R.mipmap.icon_play, shadowOf(play.getDrawable()).getCreatedFromResId());
        assertEquals(1, ShadowLog.getLogsForTag("AppUtils").size());
        play.performClick(); // one tap after the end plays again
        idle();
        assertEquals(R.mipmap.icon_pase, shadowOf(play.getDrawable()).getCreatedFromResId());
        assertTrue(Player.getInstance().mediaPlayer.isPlaying());

        screen.findViewById(R.id.share_bt).performClick();
        // Share opens a chooser that wraps a plain-text send; only the presence of the text is
        // checked, not its value.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertNotNull(share.getStringExtra(Intent.EXTRA_TEXT));

        screen.findViewById(R.id.back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void commentNeedsLoginThenDialogChecksTextAndSavesComment() {
        SajiaoUser me = user("me", "Me");
        comment("older", me, post.getObjectId());
        ShouyeDetailActivity screen = open();
        View commentButton = screen.findViewById(R.id.comment_button);
        commentButton.performClick();
        // While logged out, the comment button starts LoginActivity and no dialog appears.
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertNull(ShadowDialog.getLatestDialog());

        // Logs in the same object that was signed up; the idle lets the session settle before the
        // next tap.
        me.login(saved());
        idle();
        commentButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Sending empty text keeps the dialog open and puts the prompt somewhere in the activity's
        // window; hasText does not check visibility.
        dialog.findViewById(R.id.dialog_send).performClick();
        assertTrue(dialog.isShowing());
        assertTrue(hasText(screen.getWindow().getDecorView(), "请输入评论内容哦~~"));
        dialog.findViewById(R.id.dialog_cancel).performClick();
        assertFalse(dialog.isShowing());

        commentButton.performClick();
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_text)).setText("lovely voice");
        dialog.findViewById(R.id.dialog_send).performClick();
        // A non-empty send closes the dialog at once; the idle lets the save and the list refresh
        // run.
        assertFalse(dialog.isShowing());
        idle();

        LinearLayout list = (LinearLayout) screen.findViewById(R.id.detail_list_container);
        assertEquals(2, list.getChildCount());
        assertRow(list.getChildAt(0), "Me", "lovely voice");
        assertRow(list.getChildAt(1), "Me", "older");
        final List<SajiaoPKCommentInfo> comments = new ArrayList<>();
        // Both queries have no conditions, and the single idle below delivers both callbacks.
        new BmobQuery<SajiaoPKCommentInfo>().findObjects(new FindListener<SajiaoPKCommentInfo>() {
            @Override
            public void done(List<SajiaoPKCommentInfo> list, BmobException e) {
                comments.addAll(list);
            }
        });
        final List<NvShengSajiao> posts = new ArrayList<>();
        new BmobQuery<NvShengSajiao>().findObjects(new FindListener<NvShengSajiao>() {
            @Override
            public void done(List<NvShengSajiao> list, BmobException e) {
                posts.addAll(list);
            }
        });
        idle();
        assertEquals(2, comments.size());
        // The test expects the store to list rows in save order, so index 1 is the comment from
        // the dialog.
        SajiaoPKCommentInfo saved = comments.get(1);
        assertEquals("lovely voice", saved.getTitle());
        // The comment keeps the post's object id in its id field, which is what ties it to the
        // post.
        assertEquals(post.getObjectId(), saved.getId());
        assertEquals(me.getObjectId(), saved.getUser().getObjectId());
        // The helper saved "older" straight to the store, so only the dialog's comment is counted,
        // giving 1.
        assertEquals(1, posts.get(0).getCommentNumber());
    }

    private ShouyeDetailActivity open() {
        // The post itself travels as the "info" extra, and "dianping" carries the rating text that
        // the header shows.
        Intent intent = new Intent(app, ShouyeDetailActivity.class).putExtra("info", post).putExtra("dianping", "甜美 优雅");
        ShouyeDetailActivity screen = Robolectric.buildActivity(ShouyeDetailActivity.class, intent).setup().get();
        idle();
        return screen;
    }

    /**
     * Name and text must match exactly, but the date is only checked for being non-empty, since
     * its value depends on when the comment was saved.
     */
    private static void assertRow(View row, String name, String text) {
        assertEquals(name, ((TextView) row.findViewById(R.id.nickName)).getText().toString());
        assertEquals(text, ((TextView) row.findViewById(R.id.content)).getText().toString());
        assertFalse(((TextView) row.findViewById(R.id.date)).getText().toString().isEmpty());
    }

    /**
     * Depth-first search that stops at the first exact match; hidden views count as well.
     */
    private static boolean hasText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    private SajiaoUser user(String name, String nickName) {
        SajiaoUser user = new SajiaoUser();
        user.setUsername(name);
        user.setPassword("secret");
        user.setNickName(nickName);
        // Only users with a nick name get an avatar file, named after the username, which is what
        // separates rows with and without a head image.
        if (nickName != null) user.setAvatarPath(upload(name + ".png"));
        user.signUp(saved());
        idle();
        return user;
    }

    private void comment(String title, SajiaoUser user, String postId) {
        SajiaoPKCommentInfo comment = new SajiaoPKCommentInfo();
        comment.setTitle(title);
        comment.setUser(user);
        // Any string is accepted as the post id, which lets a test add a comment to a post id that
        // no post has.
        comment.setId(postId);
        comment.save(saved());
        idle();
    }

    private BmobFile upload(String name) {
        try {
            File file = new File(app.getFilesDir(), name);
            // Every upload gets the same bytes whatever its name or extension, voice.mp3 included;
            // the name only tells the files apart.
            Files.write(file.toPath(), Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC"));
            BmobFile stored = new BmobFile(file);
            // The upload result is ignored, and the file is returned without idling; callers idle
            // after their own store call.
            stored.upload(new UploadFileListener() {
                @Override
                public void done(BmobException e) {
                }
            });
            return stored;
        } catch (Exception e) {
            // Wrapping the checked exception lets setUp and user() call upload without declaring
            // throws.
            throw new RuntimeException(e);
        }
    }

    /**
     * Generic, so one helper serves both SaveListener<String> and SaveListener<SajiaoUser>;
     * assertNull fails the test on a store error once the callback runs during an idle.
     */
    private static <T> SaveListener<T> saved() {
        return new SaveListener<T>() {
            @Override
            public void done(T result, BmobException e) {
                assertNull(e);
            }
        };
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
