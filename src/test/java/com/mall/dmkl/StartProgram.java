/*
 * A manual check that launches the splash, follows the intent it fires after its delay, builds
 * that screen and prints the visible text of both. It asserts nothing and only writes to standard
 * out.
 */
package com.mall.dmkl;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mall.dmkl.Login.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program as a user would: the stand-in server, then the launcher activity, following
 * the splash to the screen it opens, and prints that screen's name and visible texts.
 * Run: mvn -q test -Dtest=StartProgram (not part of the test suite).
 */
public class StartProgram extends TestBase {

    @Test
    public void start() {
        Activity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        print(splash);
        // The splash starts its next screen only after a delay; advancing the main looper 2000 ms
        // lets that start be recorded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Intent intent = shadowOf(splash).getNextStartedActivity();
        // Whichever screen the splash picked is built from its own intent.
        Activity screen = Robolectric.buildActivity(classOf(intent), intent).setup().get();
        // An already-true condition idles the looper once, so work posted during startup runs
        // before printing.
        waitFor(() -> true);
        print(screen);
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // A class named by the intent but missing from the classpath ends the run.
            throw new IllegalStateException(e);
        }
    }

    private static void print(Activity activity) {
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("screen: " + activity.getClass().getSimpleName() + "\n" + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        // A view that is INVISIBLE or GONE is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // An empty field prints its hint instead, which is what a user would read.
            CharSequence text = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
            if (text != null && text.length() > 0) {
                texts.append("  ").append(text).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            // Children are visited in view-tree order, so texts print top-down as laid out in the
            // hierarchy.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
