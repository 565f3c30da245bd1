package com.mall.dmkl.Camera;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.mall.dmkl.R;
import com.mall.dmkl.TestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class Main2ActivityTest extends TestBase {

    private static void tap(MyView3 v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void tapsCloseAPolygonUndoAndCut() throws Exception {
        Main2Activity m = Robolectric.buildActivity(Main2Activity.class).setup().get();
        MyView3 view = m.findViewById(R.id.view_2);
        tap(view, 50, 50);
        tap(view, 150, 50);
        tap(view, 100, 150);
        assertEquals(4, view.list.size());
        assertEquals(view.list.get(0), view.list.get(3));

        // undo takes the last corner back and opens the outline; a new tap closes it again
        click(m, R.id.button_chjexiao);
        assertEquals(2, view.list.size());
        tap(view, 60, 160);
        assertEquals(4, view.list.size());
        assertEquals(60f, view.list.get(2).get("x"), 0.01);

        click(m, R.id.button_ok);
        Field cut = MyView3.class.getDeclaredField("isTRANSPARENT");
        cut.setAccessible(true);
        assertTrue(cut.getBoolean(view));
    }
}
