/*
 * Checks the app's ad and permission flow under Robolectric. It covers the splash screen asking
 * for a splash ad and moving on, and the main tabs building a banner only when all three
 * permissions are held and the ads flag is on. It also covers a refused permission closing the
 * request screen, and the category picture screen asking for all three permissions. Outcomes are
 * read from the activity shadows' started intents, from the child views of the ad container and
 * from log lines that ShadowLog records under each activity's tag.
 */
package com.braterex.sajiao.ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.ViewGroup;

import com.braterex.sajiao.R;
import com.braterex.sajiao.bean.TukuList;
import com.braterex.sajiao.ui.activity.MainTabActivity;
import com.braterex.sajiao.ui.activity.ShanpingActivity;
import com.braterex.sajiao.ui.activity.TukuListActivity;
import com.braterex.sajiao.utils.SharePreUtil;
import com.qq.e.ads.banner.BannerView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import cn.bmob.v3.Bmob;
import cn.bmob.v3.datatype.BmobFile;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UploadFileListener;
import cn.bmob.v3.listener.SaveListener;
import me.weyye.hipermission.PermissionRequestActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdsPermissionTest {
    /**
     * The banner test grants all three permissions, while the denial test leaves STORAGE out so
     * that it is the only one requested.
     */
    private static final String PHONE = Manifest.permission.READ_PHONE_STATE;
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private static final String CONTACTS = Manifest.permission.READ_CONTACTS;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Bmob is initialised before any activity starts, because the activities and the TukuList
        // save below use the store.
        Bmob.initialize(app, "id");
    }

    /**
     * Runs only the tasks already due on the main looper; the clock does not move, so delayed
     * tasks stay queued.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * True if any message logged under tag begins with start; this is how the tests see which ad
     * or permission callbacks fired, since most leave nothing else to check.
     */
    private static boolean logged(String tag, String start) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(start)) return true;
        }
        return false;
    }

    @Test
    public void splashWithAdsAsksForSplashAdAndOpensMainTabsTwoSecondsAfterNoAd() {
        // The flag is set before the splash is created, so the splash takes the ad path.
        SharePreUtil.setAdsVisible(true, app);
        ShadowChoreographer.setPaused(true); // else the splash shimmer's 45 s of frames run within setup
        ShanpingActivity splash = Robolectric.setupActivity(ShanpingActivity.class);
        idle();
        // The ad request ends in the branch that logs the error, and nothing is started at that
        // moment.
        assertTrue(logged("ShanpingActivity", "add error message:"));
        ShadowActivity shadow = shadowOf(splash);
        assertNull(shadow.getNextStartedActivity());

        // Advancing the paused looper's clock by 2000 ms runs the delayed task, which opens
        // MainTabActivity and finishes the splash.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(MainTabActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void grantedPermissionsMakeAndLoadBannerShownOnlyWithAdsFlag() {
        // With every permission already granted, no request screen is started, so the first
        // started activity is null.
        shadowOf(app).grantPermissions(PHONE, STORAGE, CONTACTS);
        MainTabActivity noAds = Robolectric.setupActivity(MainTabActivity.class);
        idle();
        assertNull(shadowOf(noAds).getNextStartedActivity());
        // The flag is still off, so adcontent stays empty even though a line starting with "msg:"
        // is logged.
        assertEquals(0, ((ViewGroup) noAds.findViewById(R.id.adcontent)).getChildCount());
        assertTrue(logged("MainTabActivity", "msg:"));

        SharePreUtil.setAdsVisible(true, app);
        // The new activity reads the flag when it is created, and the banner is already in
        // adcontent after setup, with no idle needed.
        MainTabActivity withAds = Robolectric.setupActivity(MainTabActivity.class);
        ViewGroup adContent = (ViewGroup) withAds.findViewById(R.id.adcontent);
        assertEquals(1, adContent.getChildCount());
        assertTrue(adContent.getChildAt(0) instanceof BannerView);
    }

    @Test
    public void refusedPermissionClosesRequestWithoutBanner() {
        SharePreUtil.setAdsVisible(true, app);
        // STORAGE is held back, so the request screen asks for that one permission alone.
        shadowOf(app).grantPermissions(PHONE, CONTACTS);
        MainTabActivity main = Robolectric.setupActivity(MainTabActivity.class);

        // Robolectric does not launch started activities by itself, so request() builds the
        // request screen from the captured intent.
        PermissionRequestActivity request = request(shadowOf(main).getNextStartedActivity());
        ShadowActivity.PermissionsRequest asked = shadowOf(request).getLastRequestedPermission();
        assertArrayEquals(new String[]{STORAGE}, asked.requestedPermissions);
        // Delivers a denial straight to the request screen, with the same request code and
        // permissions the system dialog would return.
        request.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        idle();

        // A denial must reach onDeny and onClose but never onFinish; the "msg:" line that the
        // granted case logs is absent, and no banner is made.
        assertTrue(logged("MainTabActivity", "onDeny"));
        assertTrue(logged("MainTabActivity", "onClose"));
        assertFalse(logged("MainTabActivity", "onFinish"));
        assertFalse(logged("MainTabActivity", "msg:"));
        assertEquals(0, ((ViewGroup) main.findViewById(R.id.adcontent)).getChildCount());
        assertTrue(request.isFinishing());
    }

    @Test
    public void settingCategoryPictureAsksForTheThreePermissions() throws Exception {
        // Three bytes are enough to give the TukuList an image file; the results of the upload and
        // the save are ignored.
        File file = new File(app.getFilesDir(), "pic.png");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        BmobFile image = new BmobFile(file);
        image.upload(new UploadFileListener() {
            @Override
            public void done(BmobException e) {
            }
        });
        TukuList picture = new TukuList();
        picture.setCategory("girls");
        picture.setImageUrl(image);
        picture.save(new SaveListener<String>() {
            @Override
            public void done(String s, BmobException e) {
            }
        });
        // The "girls" category extra matches the saved picture, and the idle lets the query result
        // arrive before phone_setting is clicked.
        TukuListActivity screen = Robolectric.buildActivity(TukuListActivity.class,
                new Intent(app, TukuListActivity.class).putExtra("category", "girls")).setup().get();
        idle();
        screen.findViewById(R.id.phone_setting).performClick();

        PermissionRequestActivity request = request(shadowOf(screen).getNextStartedActivity());
        // None of the three permissions is granted here, so all three are requested, in this
        // order.
        assertEquals(Arrays.asList(PHONE, STORAGE, CONTACTS),
                Arrays.asList(shadowOf(request).getLastRequestedPermission().requestedPermissions));
    }

    /**
     * Fails unless the intent names PermissionRequestActivity, then runs the activity through
     * setup so its permission request is made and can be read from its shadow.
     */
    private static PermissionRequestActivity request(Intent intent) {
        assertEquals(PermissionRequestActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PermissionRequestActivity.class, intent).setup().get();
    }
}
