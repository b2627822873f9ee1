/*
 * Robolectric tests of the app's start path: the splash activity hands over to the main tab screen
 * after about two seconds, the ads-visible flag kept by SharePreUtil follows a row of the
 * backend's AdsVisible table, and the main tab screen switches tabs by radio buttons, builds its
 * banner and starts AliveService. setUp gets the Robolectric application and initializes Bmob
 * before each test. serverAdsSwitch writes that table's single row as a JSON file under
 * BmobStore.dir(null), where the tests expect the splash's backend query to find it.
 */
package com.braterex.sajiao.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.TabHost;

import cn.bmob.v3.Bmob;
import cn.bmob.v3.BmobStore;

import com.braterex.sajiao.R;
import com.braterex.sajiao.service.AliveService;
import com.braterex.sajiao.utils.SharePreUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Done before each test so every activity built below can reach Bmob.
        Bmob.initialize(app, "test");
    }

    /** The switch row as the backend's console would hold it. */
    private void serverAdsSwitch(boolean visible) throws Exception {
        // Files.write replaces the whole file, so a second call in one test swaps the row rather
        // than adding a second one.
        Files.write(new File(BmobStore.dir(null), "AdsVisible.json").toPath(),
                ("[{\"objectId\":\"FSy4WWWo\",\"visible\":" + visible + "}]").getBytes(StandardCharsets.UTF_8));
    }

    /** Created only: once shown, the title's shimmer would run the paused clock through its 45 s. */
    private void assertOpensMainTabsAfterTwoSeconds() {
        ShanpingActivity splash = Robolectric.buildActivity(ShanpingActivity.class).create().get();
        // Runs only the tasks onCreate queued for now; the paused clock does not move.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        // At 1.9 s nothing may have started yet, so the handover is not early.
        assertNull(shadowOf(splash).peekNextStartedActivity());
        // This brings the clock to 2.1 s, by which time the handover must have happened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        // The splash must also finish itself, not just start the next screen.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashWithoutAdsRowOpensMainTabsAfterTwoSeconds() {
        assertOpensMainTabsAfterTwoSeconds();
        // With no AdsVisible file, the stored flag is expected to be false.
        assertFalse(SharePreUtil.isAdsVisible(app));
    }

    @Test
    public void serverAdsSwitchDecidesTheStoredFlag() throws Exception {
        // False comes first, so the later true can only come from the second splash run.
        serverAdsSwitch(false);
        assertOpensMainTabsAfterTwoSeconds();
        assertFalse(SharePreUtil.isAdsVisible(app));

        serverAdsSwitch(true);
        assertOpensMainTabsAfterTwoSeconds();
        assertTrue(SharePreUtil.isAdsVisible(app));
    }

    @Test
    public void mainTabsSwitchByRadioMakeBannerAndStartAliveService() {
        // All three are held before the activity is built, so it runs as if the user had granted
        // them.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS);
        MainTabActivity main = Robolectric.setupActivity(MainTabActivity.class);
        TabHost host = main.getTabHost();
        // radios[i] pairs with tags[i]: clicking radio_button2 must make THREE the current tab.
        int[] radios = {R.id.radio_button0, R.id.radio_button1, R.id.radio_button2, R.id.radio_button_meinvshiping};
        String[] tags = {"ONE", "TWO", "THREE", "Meinvshiping"};
        for (int i = 0; i < radios.length; i++) {
            ((RadioButton) main.findViewById(radios[i])).performClick();
            assertEquals(tags[i], host.getCurrentTabTag());
        }
        // Lets work posted during setup run before the banner and the service are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.banner != null);
        // Takes the first started service, so AliveService must be the first one the activity
        // starts.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(AliveService.class.getName(), service.getComponent().getClassName());
    }
}
