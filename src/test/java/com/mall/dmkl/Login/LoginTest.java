/*
 * Runs the sign-in screens against the test server: the WelcomeActivity splash, LoginActivity in
 * password and SMS modes, registration, password reset, the agreement pages, swipe-back and the
 * double-back exit. Screens pass state through PreferencesUtils keys such as qbb_token and
 * qbb_userid, and through JPush tags. The tests therefore check those stores as well as the views.
 * afterSplash advances the main looper past the splash delay, and next then reads the screen that
 * the splash started.
 */
package com.mall.dmkl.Login;

import android.app.Activity;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;
import com.mall.dmkl.MainActivity;
import com.mall.dmkl.R;
import com.mall.dmkl.TestBase;
import com.mall.dmkl.Web.WebViewActivity;
import com.mall.utils.PreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends TestBase {

    private static void afterSplash() {
        // Moves the main looper's clock forward 2000 ms so the splash's delayed navigation runs.
        // Tests call it after setup and before reading the started screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
    }

    @Test
    public void splashSavesStartPictureAndOpensLoginWithoutToken() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Waits for start_img to be saved, then checks that it holds the server's start.png url.
        waitFor(() -> PreferencesUtils.getString(welcome, "start_img") != null);
        assertEquals(server.url("start.png"), PreferencesUtils.getString(welcome, "start_img"));
        // Back during the splash does not finish it.
        welcome.onBackPressed();
        assertFalse(welcome.isFinishing());
        afterSplash();
        next(welcome, LoginActivity.class);
        // The splash finishes once it has started LoginActivity.
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void splashWithTokenOpensMainAndSetsTagsFromServerThenCache() {
        loginAs("13800000001");
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        afterSplash();
        next(welcome, MainActivity.class);
        waitFor(() -> JPushInterface.getTags().equals(new HashSet<>(Arrays.asList("设计师", "杭州"))));

        // the next start reads the tags stored under the user's cache key, not the server's new ones
        JsonArray tags = new JsonArray();
        tags.add(new JsonPrimitive("新标签"));
        server.userByPhone("13800000001").add("tags", tags);
        JPushInterface.setTags(welcome, 0, new HashSet<>());
        WelcomeActivity again = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        afterSplash();
        waitFor(() -> JPushInterface.getTags().equals(new HashSet<>(Arrays.asList("设计师", "杭州"))));
        next(again, MainActivity.class);
    }

    @Test
    public void expiredTokenBringsLoginBack() {
        // A token the server rejects still sends the splash to MainActivity, because a token is
        // present. The token is then cleared to "" and LoginActivity is started.
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "qbb_token", "unknown");
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        afterSplash();
        next(welcome, MainActivity.class);
        waitFor(() -> "".equals(PreferencesUtils.getString(welcome, "qbb_token")));
        // That LoginActivity start is recorded on the application, not on an activity, so the
        // application's shadow is read.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginByPasswordSavesTheUserAndOpensMain() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.username, "13800000001");
        type(login, R.id.password, "123456");
        // Login is refused with a toast while checkBox is unchecked, as the next test shows.
        login.checkBox.setChecked(true);
        click(login, R.id.button_login);
        waitFor(() -> !PreferencesUtils.getString(login, "qbb_token", "").isEmpty());
        assertEquals("1001", PreferencesUtils.getString(login, "qbb_userid"));
        assertEquals("7700000002", PreferencesUtils.getString(login, "qbb_companyid"));
        assertEquals("13800000001", PreferencesUtils.getString(login, "qbb_phone"));
        // The stored password is "", not the typed one.
        assertEquals("", PreferencesUtils.getString(login, "qbb_password"));
        assertEquals(new HashSet<>(Arrays.asList("设计师", "杭州")), JPushInterface.getTags());
        next(login, MainActivity.class);
    }

    @Test
    public void loginRefusesBadInputBeforeSendingAndShowsServerMessage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.button_login);
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        // A 10-digit number starting with 2 fails the format check.
        type(login, R.id.username, "2380000000");
        click(login, R.id.button_login);
        assertEquals("手机号码格式不正确，请重新输入！", ShadowToast.getTextOfLatestToast());
        type(login, R.id.username, "13800000001");
        click(login, R.id.button_login);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.password, "wrong");
        login.checkBox.setChecked(false);
        click(login, R.id.button_login);
        assertEquals("请先阅读并同意协议", ShadowToast.getTextOfLatestToast());
        // A null mRequest shows that none of the four refusals sent a request.
        assertNull(login.mRequest);

        login.checkBox.setChecked(true);
        // With the box checked, the request goes out; the server's message comes back as a toast
        // and no token is saved.
        click(login, R.id.button_login);
        waitForToast("密码错误");
        assertEquals("", PreferencesUtils.getString(login, "qbb_token"));
    }

    @Test
    public void loginBySmsCode() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Switching to SMS mode changes the title and the password field's hint.
        click(login, R.id.tv_click_qiehuan);
        assertEquals("手机快捷登录", text(login, R.id.tv_Login_title));
        assertEquals("请输入验证码", ((EditText) login.findViewById(R.id.password)).getHint().toString());
        type(login, R.id.username, "13800000002");
        click(login, R.id.tv_click_getyzm);
        // Waits for both the server to record a code and the button text to become a countdown
        // ending in "s". The button is unclickable during the countdown.
        waitFor(() -> server.lastCode("13800000002") != null && text(login, R.id.tv_click_getyzm).endsWith("s"));
        assertFalse(login.findViewById(R.id.tv_click_getyzm).isClickable());
        // After 61 idle seconds the countdown is over and the button shows its original text
        // again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", text(login, R.id.tv_click_getyzm));

        // Types the code the server issued for this phone.
        type(login, R.id.password, server.lastCode("13800000002"));
        login.checkBox.setChecked(true);
        click(login, R.id.button_login);
        waitFor(() -> "1002".equals(PreferencesUtils.getString(login, "qbb_userid")));
        next(login, MainActivity.class);

        // Switching back restores password mode with the input masked.
        click(login, R.id.tv_click_qiehuan);
        assertEquals("账号密码登录", text(login, R.id.tv_Login_title));
        assertTrue(((EditText) login.findViewById(R.id.password)).getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void registerThenLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_click_register);
        RegisterActivity register = next(login, RegisterActivity.class);
        type(register, R.id.phone, "13700000009");
        click(register, R.id.tv_click_getyzm);
        waitFor(() -> server.lastCode("13700000009") != null);
        type(register, R.id.code, server.lastCode("13700000009"));
        type(register, R.id.password, "pw9999");
        click(register, R.id.button_register);
        // RegisterActivity finishes on success, and the new phone and password must then produce a
        // token.
        waitFor(register::isFinishing);

        type(login, R.id.username, "13700000009");
        type(login, R.id.password, "pw9999");
        login.checkBox.setChecked(true);
        click(login, R.id.button_login);
        waitFor(() -> !PreferencesUtils.getString(login, "qbb_token", "").isEmpty());
        next(login, MainActivity.class);
    }

    @Test
    public void forgotPasswordSetsANewPassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_click_forget_password);
        ForgetPasswordActivity forget = next(login, ForgetPasswordActivity.class);
        assertEquals("忘记密码", text(forget, R.id.text_title));
        type(forget, R.id.phone, "13800000001");
        click(forget, R.id.button_next);
        // Next without a code is refused with a toast before any request is sent.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        click(forget, R.id.tv_click_getyzm);
        waitFor(() -> server.lastCode("13800000001") != null);
        type(forget, R.id.code, server.lastCode("13800000001"));
        click(forget, R.id.button_next);
        // A correct code leads to SettingPasswordActivity. Committing finishes it, and the new
        // password then logs in.
        SettingPasswordActivity setting = next(forget, SettingPasswordActivity.class);
        type(setting, R.id.password, "newpass1");
        click(setting, R.id.button_commit);
        waitFor(setting::isFinishing);

        type(login, R.id.username, "13800000001");
        type(login, R.id.password, "newpass1");
        login.checkBox.setChecked(true);
        click(login, R.id.button_login);
        waitFor(() -> !PreferencesUtils.getString(login, "qbb_token", "").isEmpty());
    }

    @Test
    public void agreementAndPrivacyOpenTheWebPage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.text_user_xieyi);
        WebViewActivity web = next(login, WebViewActivity.class);
        assertEquals("用户协议", text(web, R.id.text_title));
        // load_url must end with the agreement page's file name.
        assertTrue(web.getIntent().getStringExtra("load_url").endsWith("用户协议.html"));
        click(login, R.id.text_user_yinsi);
        assertEquals("隐私政策", text(next(login, WebViewActivity.class), R.id.text_title));
    }

    @Test
    public void swipeFromLeftEdgeClosesScreenUnlessTurnedOff() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_click_register);
        RegisterActivity register = next(login, RegisterActivity.class);
        // The swipe closes RegisterActivity but leaves MainActivity open, so swipe-back is turned
        // off there.
        swipeFromLeftEdge(register);
        assertTrue(register.isFinishing());
        loginAs("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        swipeFromLeftEdge(main);
        assertFalse(main.isFinishing());
    }

    private static void swipeFromLeftEdge(Activity a) {
        // Goes down at x 2, near the left edge, moves to half the screen width at 50 ms, and lifts
        // at 100 ms, all at y 300.
        float to = a.getResources().getDisplayMetrics().widthPixels / 2f;
        a.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 2, 300, 0));
        a.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, to, 300, 0));
        a.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, to, 300, 0));
    }

    @Test
    public void backTwiceExits() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        SecurityManager previous = System.getSecurityManager();
        // Turns System.exit into a SecurityException that carries the status. checkPermission
        // allows everything, so the previous manager can be restored.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // The first back only shows the toast and keeps the screen open.
            login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
            assertFalse(login.isFinishing());
            try {
                // The second back exits with status 0 after finishing the activity. If no exit
                // happens, the catch is skipped but isFinishing is still checked.
                login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            } catch (SecurityException exit) {
                assertEquals("exit 0", exit.getMessage());
            }
            assertTrue(login.isFinishing());
        } finally {
            // Restored in finally so later tests run with the original security manager.
            System.setSecurityManager(previous);
        }
    }
}
