/*
 * Covers the refusals of the account screens. Each test submits incomplete or wrong input, checks
 * the hint that appears, and checks that the screen stays open and that no user or row is left
 * behind. Many hints are checked in two forms, one with a trailing ~, because both texts appear
 * for the same missing field.
 */
package com.braterex.sajiao.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.braterex.sajiao.R;
import com.braterex.sajiao.ui.activity.AdviceActivity;
import com.braterex.sajiao.ui.activity.LoginActivity;
import com.braterex.sajiao.ui.activity.ModifyPersonActivity;
import com.braterex.sajiao.ui.activity.RegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest extends AccountTestSupport {

    @Test
    public void loginAsksForTheUsernameFirstThenThePasswordAndSendsNothing() {
        seedUser("amy", "secret", false);
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // Both fields are empty, yet only the username hints appear, because the check stops at
        // the first empty field.
        click(login, R.id.button_login);
        assertTrue(shows(login, "请输入用户名") && shows(login, "请输入用户名~"));
        assertFalse(shows(login, "请输入密码") || shows(login, "请输入密码~"));
        type(login, R.id.editText_username, "amy");
        click(login, R.id.button_login);
        assertTrue(shows(login, "请输入密码") && shows(login, "请输入密码~"));
        assertFalse(login.isFinishing());
        // Neither refused attempt leaves anyone logged in.
        assertNull(currentUser());
    }

    @Test
    public void loginWithAWrongPasswordShowsTheFailureBanner() {
        seedUser("amy", "secret", false);
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login, R.id.editText_username, "amy");
        type(login, R.id.editText_password, "guess");
        click(login, R.id.button_login);
        // The banner appears, the screen stays open and the session stays empty.
        assertTrue(shows(login, "用户名或密码错误了~"));
        assertFalse(login.isFinishing());
        assertNull(currentUser());
    }

    @Test
    public void registerStopsAtTheFirstMissingFieldInOrder() {
        RegisterActivity register = Robolectric.setupActivity(RegisterActivity.class);
        // Each click fills one more field, and each time only the next failing rule is reported
        // while the earlier hint goes away.
        click(register, R.id.next);
        assertTrue(shows(register, "用户名不能为空") && shows(register, "用户名不能为空~"));
        assertFalse(shows(register, "密码不能为空~"));
        type(register, R.id.username_et, "bob");
        click(register, R.id.next);
        assertTrue(shows(register, "密码不能为空") && shows(register, "密码不能为空~"));
        assertFalse(shows(register, "用户名不能为空"));
        type(register, R.id.password_et, "pw1");
        // Mismatched passwords give 两次密码不一致; once they match, the form moves on to the avatar
        // rule.
        type(register, R.id.re_password_et, "pw2");
        click(register, R.id.next);
        assertTrue(shows(register, "两次密码不一致") && shows(register, "两次密码不一致~"));
        type(register, R.id.re_password_et, "pw1");
        click(register, R.id.next);
        assertFalse(shows(register, "两次密码不一致"));
        assertTrue(shows(register, "请添加头像~"));
        assertFalse(register.isFinishing());
        // Without an avatar, no account is stored.
        assertNull(storedUser("bob"));
    }

    @Test
    public void registerRefusesATakenUsername() throws Exception {
        seedUser("eve", "first", false);
        RegisterActivity register = Robolectric.setupActivity(RegisterActivity.class);
        type(register, R.id.username_et, "eve");
        type(register, R.id.password_et, "second");
        type(register, R.id.re_password_et, "second");
        pickPhoto(register, R.id.avatar);
        click(register, R.id.next);
        assertTrue(shows(register, "用户名已经存在了哦~"));
        assertFalse(register.isFinishing());
        assertNull(currentUser());
    }

    @Test
    public void modifyPersonRefusesAnEmptyNicknameThenSavesTheNicknameAlone() {
        seedUser("cat", "pw", true);
        ModifyPersonActivity modify = Robolectric.setupActivity(ModifyPersonActivity.class);
        // An empty nickname is refused before anything is saved, so the stored nickname stays
        // null.
        type(modify, R.id.modify_nickname, "");
        click(modify, R.id.right_btn);
        assertTrue(shows(modify, "昵称不能为空~~"));
        assertNull(storedUser("cat").getNickName());
        type(modify, R.id.modify_nickname, "Neo");
        click(modify, R.id.right_btn);
        assertTrue(modify.isFinishing());
        assertEquals("Neo", storedUser("cat").getNickName());
        // No photo was picked, so only the nickname is saved and the avatar stays null.
        assertNull(storedUser("cat").getAvatarPath());
    }

    @Test
    public void adviceRefusesEmptyText() {
        AdviceActivity advice = Robolectric.setupActivity(AdviceActivity.class);
        // Sending empty text shows both hints and saves no row.
        click(advice, R.id.right_btn);
        assertTrue(shows(advice, "请给点建议~~") && shows(advice, "请给点建议~"));
        assertFalse(advice.isFinishing());
        assertTrue(adviceRows().isEmpty());
    }
}
