package com.mall.dmkl.Login;

import com.mall.dmkl.MainActivity;
import com.mall.dmkl.R;
import com.mall.dmkl.TestBase;
import com.mall.utils.PreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class LoginTest extends TestBase {

    @Test
    public void splashWithoutTokenOpensLogin() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        waitFor(() -> PreferencesUtils.getString(welcome, "start_img") != null);
        assertEquals(server.url("start.png"), PreferencesUtils.getString(welcome, "start_img"));
        org.robolectric.shadows.ShadowLooper.idleMainLooper(2000, java.util.concurrent.TimeUnit.MILLISECONDS);
        next(welcome, LoginActivity.class);
    }

    @Test
    public void loginByPassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.username, "13800000001");
        type(login, R.id.password, "123456");
        login.checkBox.setChecked(true);
        click(login, R.id.button_login);
        waitFor(() -> !PreferencesUtils.getString(login, "qbb_token", "").isEmpty());
        assertEquals("1001", PreferencesUtils.getString(login, "qbb_userid"));
        assertEquals(2, JPushInterface.getTags().size());
        next(login, MainActivity.class);
    }
}
