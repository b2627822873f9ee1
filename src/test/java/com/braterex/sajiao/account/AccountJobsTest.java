/*
 * Walks the account screens through their successful paths on Robolectric. Each test sets up data
 * through the AccountTestSupport helpers, drives the activity by typing into and clicking its
 * views, then checks the finishing state, the latest toast and the user or rows left behind. Tests
 * whose screen starts from the current user seed with true as the last argument; the others pass
 * false.
 */
package com.braterex.sajiao.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.braterex.sajiao.R;
import com.braterex.sajiao.TestApp;
import com.braterex.sajiao.bean.AdviceInfo;
import com.braterex.sajiao.bean.SajiaoUser;
import com.braterex.sajiao.ui.activity.AdviceActivity;
import com.braterex.sajiao.ui.activity.LoginActivity;
import com.braterex.sajiao.ui.activity.ModifyPersonActivity;
import com.braterex.sajiao.ui.activity.PersonActivity;
import com.braterex.sajiao.ui.activity.RegisterActivity;
import com.braterex.sajiao.ui.activity.XiuzhaoActivity;
import com.braterex.sajiao.utils.SharePreUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends AccountTestSupport {

    /**
     * amy is seeded with false, so the current user checked at the end comes from the login
     * itself.
     */
    @Test
    public void loginWithTheRightPairLogsInAndCloses() {
        seedUser("amy", "secret", false);
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login, R.id.editText_username, "amy");
        type(login, R.id.editText_password, "secret");
        // The assertions follow the click directly, so the login result has to be in place by the
        // time click returns.
        click(login, R.id.button_login);
        assertTrue(login.isFinishing());
        assertEquals("登录成功~", ShadowToast.getTextOfLatestToast());
        assertEquals("amy", currentUser().getUsername());
    }

    @Test
    public void loginRegisterButtonOpensRegistration() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        click(login, R.id.button_register);
        // Opening registration also closes the login screen.
        assertEquals(RegisterActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void registerUploadsTheAvatarSignsUpAndLogsIn() throws Exception {
        RegisterActivity register = Robolectric.setupActivity(RegisterActivity.class);
        type(register, R.id.username_et, "bob");
        type(register, R.id.password_et, "pw1");
        type(register, R.id.re_password_et, "pw1");
        // Registration refuses to go on without an avatar, so a photo is picked before next.
        pickPhoto(register, R.id.avatar);
        click(register, R.id.next);
        assertTrue(register.isFinishing());
        SajiaoUser bob = currentUser();
        assertEquals("bob", bob.getUsername());
        // zhuce marks an account that was made through this form.
        assertEquals("zhuce", bob.getUserFrom());
        // The avatar URL is read as a file path, and that file has to exist once the upload is
        // done.
        assertTrue(new File(bob.getAvatarPath().getUrl()).isFile());
    }

    @Test
    public void modifyPersonUploadsTheNewAvatarThenSavesBoth() throws Exception {
        seedUser("cat", "pw", true);
        ModifyPersonActivity modify = Robolectric.setupActivity(ModifyPersonActivity.class);
        // The form is filled in from the current user's name.
        assertTrue(shows(modify, "cat"));
        pickPhoto(modify, R.id.modify_avatar);
        type(modify, R.id.modify_nickname, "Kitty");
        click(modify, R.id.right_btn);
        assertTrue(modify.isFinishing());
        // Both the saved row and the session user have to carry the new nickname.
        SajiaoUser stored = storedUser("cat");
        assertEquals("Kitty", stored.getNickName());
        assertTrue(new File(stored.getAvatarPath().getUrl()).isFile());
        assertEquals("Kitty", currentUser().getNickName());
    }

    @Test
    public void adviceIsSavedAndTheScreenCloses() {
        AdviceActivity advice = Robolectric.setupActivity(AdviceActivity.class);
        type(advice, R.id.editText_username, "more voices please");
        // With the network off, the send shows the network hint and the screen stays open; once
        // the network is back, the same text goes through.
        TestApp.network(false);
        click(advice, R.id.right_btn);
        assertTrue(shows(advice, "请检查网络"));
        assertFalse(advice.isFinishing());
        TestApp.network(true);
        click(advice, R.id.right_btn);
        assertTrue(advice.isFinishing());
        assertEquals("反馈成功~~", ShadowToast.getTextOfLatestToast());
        List<AdviceInfo> rows = adviceRows();
        // Only one row exists, so the refused first attempt saved nothing.
        assertEquals(1, rows.size());
        assertEquals("more voices please", rows.get(0).getTitle());
    }

    @Test
    public void personCenterLoggedOutSendsTheLoginRowsToLogin() {
        PersonActivity person = Robolectric.setupActivity(PersonActivity.class);
        // When logged out, the header offers to log in. The name, avatar and my-shows rows all
        // lead to login, while feedback opens without an account.
        assertTrue(shows(person, "点击去登录"));
        click(person, R.id.first);
        assertEquals(LoginActivity.class.getName(), shadowOf(person).getNextStartedActivity().getComponent().getClassName());
        click(person, R.id.avatar);
        assertEquals(LoginActivity.class.getName(), shadowOf(person).getNextStartedActivity().getComponent().getClassName());
        click(person, R.id.my_mengzhao);
        assertEquals(LoginActivity.class.getName(), shadowOf(person).getNextStartedActivity().getComponent().getClassName());
        click(person, R.id.my_advice);
        assertEquals(AdviceActivity.class.getName(), shadowOf(person).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void personCenterLoggedInOpensItsRowsAndFlipsTheSwitches() {
        seedUser("dan", "pw", true);
        PersonActivity person = Robolectric.setupActivity(PersonActivity.class);
        assertTrue(shows(person, "dan"));
        click(person, R.id.first);
        assertEquals(ModifyPersonActivity.class.getName(), shadowOf(person).getNextStartedActivity().getComponent().getClassName());
        click(person, R.id.avatar);
        assertEquals(ModifyPersonActivity.class.getName(), shadowOf(person).getNextStartedActivity().getComponent().getClassName());
        click(person, R.id.my_mengzhao);
        Intent mine = shadowOf(person).getNextStartedActivity();
        assertEquals(XiuzhaoActivity.class.getName(), mine.getComponent().getClassName());
        // The my-shows row passes isPerson=true to XiuzhaoActivity.
        assertTrue(mine.getBooleanExtra("isPerson", false));
        click(person, R.id.my_comment);
        // The rate row opens the market page of this package.
        assertEquals("market://details?id=com.braterex.sajiao", shadowOf(person).getNextStartedActivity().getDataString());
        click(person, R.id.my_share);
        // Share starts a chooser that wraps the send intent, so the text is read from
        // EXTRA_INTENT.
        Intent share = shadowOf(person).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("我正在使用来电秀一秀，很好玩，一起来玩吧", share.getStringExtra(Intent.EXTRA_TEXT));
        // One click on each switch leaves the show setting off and share-to-Ta's-show on, in the
        // preferences and in the drawn icons alike.
        click(person, R.id.setting_show_kaiguan);
        click(person, R.id.share_to_ta_show);
        assertFalse(SharePreUtil.isPhoneSetting(person));
        assertTrue(SharePreUtil.isShareToTaShow(person));
        assertEquals(R.mipmap.set_close, shadowOf(((android.widget.ImageView) person.findViewById(R.id.setting_show_kaiguan)).getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.set_open, shadowOf(((android.widget.ImageView) person.findViewById(R.id.share_to_ta_show)).getDrawable()).getCreatedFromResId());
        // A fresh screen reads the switch back from preferences, so the off state lasts beyond the
        // activity that set it.
        PersonActivity again = Robolectric.setupActivity(PersonActivity.class);
        assertEquals(R.mipmap.set_close, shadowOf(((android.widget.ImageView) again.findViewById(R.id.setting_show_kaiguan)).getDrawable()).getCreatedFromResId());
    }
}
