package com.mall.dmkl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.mall.dmkl.Login.LoginActivity;
import com.mall.dmkl.Login.WelcomeActivity;
import com.mall.server.MallServer;
import com.mall.utils.PreferencesUtils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Starts the stand-in server once and gives the tests a few waits and looks. */
@RunWith(RobolectricTestRunner.class)
public abstract class TestBase {

    protected MallServer server;

    @Before
    public void startServer() {
        server = MallServer.ensureStarted();
        server.reset();
    }

    /** Every test has its own storage dirs; FileProvider keeps the roots it read first, which a new process would not have. */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    /** Saves a login for the seed user with this phone, as the login screen does. */
    public void loginAs(String phone) {
        Context context = RuntimeEnvironment.getApplication();
        PreferencesUtils.putString(context, "qbb_token", server.issueToken(server.userByPhone(phone)));
        PreferencesUtils.putString(context, "qbb_userid", server.userByPhone(phone).get("disinfoid").getAsString());
    }

    /**
     * Starts the program as a user does: the launcher's splash, then (with no saved login) the
     * login screen with this user's phone and password, then the home screen they open.
     */
    public MainActivity start(String phone) {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Intent intent = shadowOf(welcome).getNextStartedActivity();
        if (intent.getComponent().getClassName().equals(LoginActivity.class.getName())) {
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
            type(login, R.id.username, phone);
            type(login, R.id.password, server.userByPhone(phone).get("password").getAsString());
            ((CheckBox) login.findViewById(R.id.check)).setChecked(true);
            click(login, R.id.button_login);
            waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
            intent = shadowOf(login).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** Runs the main looper until the condition holds (requests answer on worker threads). */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    fail("condition not met in time");
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Waits for a toast with this text. */
    public static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The activity that the given one started last, created and resumed. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return (T) Robolectric.buildActivity(cls, intent).setup().get();
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
