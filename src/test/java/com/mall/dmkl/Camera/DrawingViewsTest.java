/*
 * Drives the drawing views through raw touch events and checks what they paint, pixel by pixel.
 * Each view is laid out at 300 by 300 and drawn into a bitmap of the same size. The alpha channel
 * shows the result: 0 where the view erased or cut the red picture, 255 where the picture stayed.
 * Every gesture is built from single MotionEvents sent straight to onTouchEvent, so the order of
 * down, move and up calls in a test is exactly the order the view sees.
 */
package com.mall.dmkl.Camera;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.mall.dmkl.TestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The drawing views driven by touches: erasers with undo, lasso clearing, polygon editors. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawingViewsTest extends TestBase {

    /**
     * Calls onTouchEvent directly instead of dispatching, then recycles the event; the returned
     * flag tells whether the view took it, which the play-off check relies on.
     */
    private static boolean touch(View v, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
        boolean handled = v.onTouchEvent(e);
        e.recycle();
        return handled;
    }

    /**
     * A down and an up at the same point; the outline views record each such tap as a corner.
     */
    private static void tap(View v, float x, float y) {
        touch(v, MotionEvent.ACTION_DOWN, x, y);
        touch(v, MotionEvent.ACTION_UP, x, y);
    }

    /** A stroke across the view; the eraser runs 100 px above it. */
    private static void stroke(View v, float y) {
        // Runs from x 20 to x 280, so with the 100 px offset the row y - 100 is cleared through
        // the centre column x 150. For example, a stroke at 250 clears row 150.
        touch(v, MotionEvent.ACTION_DOWN, 20, y);
        touch(v, MotionEvent.ACTION_MOVE, 150, y);
        touch(v, MotionEvent.ACTION_MOVE, 280, y);
        touch(v, MotionEvent.ACTION_UP, 280, y);
    }

    /**
     * Fully transparent, so any opaque pixel after drawing came from the view's own bitmap.
     */
    private static Bitmap blank() {
        return Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
    }

    /**
     * Opaque red everywhere, so every pixel reads alpha 255 until a view clears it.
     */
    private static Bitmap red() {
        Bitmap b = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        return b;
    }

    /** The view drawn over a red picture (or over nothing when it paints its own bitmap). */
    private static Bitmap draw(View v, Bitmap under) {
        // An exact 300 by 300 measure and layout match the bitmaps, so view pixels and picture
        // pixels line up one to one.
        v.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 300, 300);
        v.draw(new Canvas(under));
        return under;
    }

    private static int alpha(Bitmap b, int x, int y) {
        return Color.alpha(b.getPixel(x, y));
    }

    @Test
    public void tuyaBrushErasesAboveTheFingerAndUndoRestores() {
        TuyaView view = new TuyaView(RuntimeEnvironment.getApplication());
        Bitmap original = red().copy(Bitmap.Config.ARGB_8888, false);   // immutable, as decoded from resources
        view.setImages(original);
        // The finger at 150 clears row 50; the finger at 250 then clears row 150, which the
        // asserts below probe.
        stroke(view, 150);
        touch(view, MotionEvent.ACTION_DOWN, 20, 250);
        touch(view, MotionEvent.ACTION_MOVE, 150, 250);
        touch(view, MotionEvent.ACTION_MOVE, 280, 250);
        touch(view, MotionEvent.ACTION_UP, 280, 250);
        view.setVisibilityIcon(false);
        Bitmap shown = draw(view, Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888));
        assertEquals(0, alpha(shown, 150, 150));      // the pen tip runs 100 px above the finger
        assertEquals(255, alpha(shown, 150, 250));
        // After the undo only the later stroke is gone, so row 150 is opaque again while row 50
        // stays cleared.
        view.setStyle(3);
        view.undo(original);
        assertEquals(255, alpha(draw(view, Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)), 150, 150));
        assertEquals(0, alpha(draw(view, blank()), 150, 50));        // the first stroke replays as drawn
        view.redo();
        assertEquals(255, alpha(draw(view, blank()), 150, 50));      // 还原: the picture as given

        // With play turned off the view reports even a down event as not handled.
        view.setIsPlay(false);
        assertFalse(touch(view, MotionEvent.ACTION_DOWN, 10, 10));
    }

    @Test
    public void tuyaLassoClearsTheClosedOutlineOnly() {
        TuyaView view = new TuyaView(RuntimeEnvironment.getApplication());
        view.setImages(red());
        view.setStyle(3);
        tap(view, 50, 50);
        tap(view, 250, 50);
        view.setClone();                                  // two corners: discarded
        // The triangle (50,50), (250,50), (150,250) spans x 75 to 225 at y 100, so (150,100) falls
        // inside it and (20,280) outside.
        tap(view, 50, 50);
        tap(view, 250, 50);
        tap(view, 150, 250);
        view.setClone();
        Bitmap shown = draw(view, Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888));
        assertEquals(0, alpha(shown, 150, 100));
        assertEquals(255, alpha(shown, 20, 280));
        tap(view, 280, 280);                                          // a new outline keeps the cut
        assertEquals(0, alpha(draw(view, blank()), 150, 100));
    }

    @Test
    public void tuya2UndoReplaysEachStrokeAsDrawnAndRedoRestores() {
        // Same flow as the TuyaView test: strokes at 150 and 250 clear rows 50 and 150, undo drops
        // only the later one, and redo brings back the picture as given.
        TuyaView2 view = new TuyaView2(RuntimeEnvironment.getApplication());
        Bitmap original = red().copy(Bitmap.Config.ARGB_8888, false);
        view.setImages(original);
        view.setVisibilityIcon(false);
        stroke(view, 150);
        stroke(view, 250);
        view.setStyle(3);
        view.undo(original);
        assertEquals(0, alpha(draw(view, blank()), 150, 50));
        assertEquals(255, alpha(draw(view, blank()), 150, 150));
        view.redo();
        assertEquals(255, alpha(draw(view, blank()), 150, 50));
    }

    @Test
    public void myView3AddsClosesRevokesAndDragsCorners() {
        MyView3 view = new MyView3(RuntimeEnvironment.getApplication(), null);
        tap(view, 50, 50);
        tap(view, 250, 50);
        tap(view, 250, 250);
        tap(view, 50, 250);
        assertEquals("[50.0, 250.0, 250.0, 50.0, 50.0]", xs(view));   // closed by a copy of the first corner
        view.setRevoke();
        tap(view, 150, 280);
        assertEquals("[50.0, 250.0, 250.0, 150.0, 50.0]", xs(view));  // the undo took the last corner only
        // Two more undos take the list from five entries down to two.
        view.setRevoke();
        view.setRevoke();
        assertEquals("[50.0, 250.0]", xs(view));                      // the outline opens again
        tap(view, 150, 250);
        // With doWhat set to 1, a lone move with no down before it is enough to drag a corner.
        view.doWhat = 1;
        // (245,55) lies about 7 px from the corner at (250,50), so that corner's x becomes 245 and
        // the other entries keep theirs.
        touch(view, MotionEvent.ACTION_MOVE, 245, 55);                // drags the corner within 15 px
        assertEquals("[50.0, 245.0, 150.0, 50.0]", xs(view));
    }

    @Test
    public void myView2PlacesThreeCornersDragsOneAndClears() {
        MyView2 view = new MyView2(RuntimeEnvironment.getApplication());
        tap(view, 50, 50);
        view.setClear();                                              // too early: nothing to clear yet
        assertEquals(255, alpha(draw(view, red()), 150, 150));
        tap(view, 250, 50);
        tap(view, 150, 250);
        // The move below turns the triangle into (50,50), (290,150), (150,250).
        touch(view, MotionEvent.ACTION_DOWN, 252, 52);                // grabs the second corner
        touch(view, MotionEvent.ACTION_MOVE, 290, 150);
        touch(view, MotionEvent.ACTION_UP, 290, 150);
        view.setClear();
        Bitmap shown = draw(view, red());
        // At y 150 the moved triangle spans x 100 to 290, so (180,150) is cut. At y 60 it spans
        // only x 55 to 74, while the old triangle spanned 55 to 245, so (200,60) stays red.
        assertEquals(0, alpha(shown, 180, 150));
        assertEquals(255, alpha(shown, 200, 60));                     // inside the old triangle only
        assertEquals(0, alpha(view.getBitmap(), 180, 150));          // the view as drawn: mask with the hole
        assertEquals(0x99, alpha(view.getBitmap(), 20, 280));
        // Reset removes the cut, so the red picture shows through whole again.
        view.Reset();
        assertEquals(255, alpha(draw(view, red()), 180, 150));
    }

    /**
     * Writes each entry's x value in List.toString form, so an expected outline can be written as
     * one literal string.
     */
    private static String xs(MyView3 view) {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < view.list.size(); i++) sb.append(i > 0 ? ", " : "").append(view.list.get(i).get("x"));
        return sb.append("]").toString();
    }
}
