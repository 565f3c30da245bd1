package com.mall.dmkl.Camera;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.mall.dmkl.MainActivity;
import com.mall.dmkl.R;
import com.mall.dmkl.TestBase;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Main2ActivityTest extends TestBase {

    private static void tap(MyView3 v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** The alpha of the view's own drawing at a point: its mask, its lines and the cut-out hole. */
    private static int alpha(MyView3 v, int x, int y) {
        Bitmap shown = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(shown));
        return Color.alpha(shown.getPixel(x, y));
    }

    @Test
    public void outlineFromTheHomeScreenUndoAndCut() {
        MainActivity main = start("13800000001");
        click(main, R.id.text_main_koutu);
        Main2Activity m = next(main, Main2Activity.class);
        MyView3 view = m.findViewById(R.id.view_2);
        tap(view, 100, 100);
        tap(view, 250, 100);
        tap(view, 175, 250);
        tap(view, 100, 250);
        // 撤销 takes the last corner back: the outline is the triangle again
        click(m, R.id.button_chjexiao);
        assertEquals(4, view.list.size());
        assertEquals(0x99, alpha(view, 175, 150));           // the dark mask over the picture
        click(m, R.id.button_ok);
        assertEquals(0, alpha(view, 175, 150));              // cut out inside the outline
        assertEquals(0x99, alpha(view, 120, 230));           // the mask stays where the last corner was
        // 撤销 after the cut leaves two corners, a line that cuts nothing
        click(m, R.id.button_chjexiao);
        assertEquals(0x99, alpha(view, 150, 95));
    }
}
