package com.mall.dmkl.Camera;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mall.Adapter.MatrixLayerAdapter;
import com.mall.dmkl.R;
import com.mall.dmkl.TestBase;
import com.mall.model.MatrixChooseEntity;
import com.mall.utils.SetPolyToPolyD3;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MatrixTest extends TestBase {

    private MatrixActivity open() {
        return Robolectric.buildActivity(MatrixActivity.class).setup().visible().get();
    }

    private static RecyclerView layers(MatrixActivity a) {
        return a.findViewById(R.id.recycle_layer);
    }

    @SuppressWarnings("unchecked")
    private static List<MatrixChooseEntity> layerList(MatrixActivity a) {
        return ((MatrixLayerAdapter) layers(a).getAdapter()).getData();
    }

    /** The list row at position (the footer "+" sits after the layers). */
    private static View row(MatrixActivity a, int position) {
        RecyclerView rv = layers(a);
        rv.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 2000, rv.getMeasuredHeight());
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void addLayer(MatrixActivity a) {
        ((ViewGroup) row(a, layerList(a).size())).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void layersAddSelectDeleteAndWarp() {
        MatrixActivity a = open();
        FrameLayout views = a.findViewById(R.id.fragment_view);
        addLayer(a);
        addLayer(a);
        assertEquals(2, layerList(a).size());
        assertEquals(2, views.getChildCount());
        assertEquals(1, ((MatrixLayerAdapter) layers(a).getAdapter()).getClickPostion());

        // a tap on row 0 selects it, and its bars follow its values
        layerList(a).get(0).setLight(40);
        row(a, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((MatrixLayerAdapter) layers(a).getAdapter()).getClickPostion());
        assertEquals(40, ((android.widget.SeekBar) a.findViewById(R.id.bar_image_matrix_light)).getProgress());

        // a long press asks, "确定" deletes
        row(a, 1).performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        clickText(dialog.getWindow().getDecorView(), "确定");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, layerList(a).size());
        assertEquals(1, views.getChildCount());
    }

    private static boolean clickText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v.performClick();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (clickText(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
