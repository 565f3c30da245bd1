package com.mall.dmkl.Camera;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mall.dmkl.R;
import com.mall.dmkl.TestBase;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.util.Arrays;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Shared looks into the 2D screens: their private state, list rows, popup filters, rendered pixels. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class Camera2DTestBase extends TestBase {

    /** ButterKnife's click debounce is static: a click left pending by an earlier test would swallow ours. */
    @Before
    public void enableClicks() throws ReflectiveOperationException {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    @SuppressWarnings("unchecked")
    protected static <T> T field(Object o, String name) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    protected static BaseQuickAdapter<?, ?> adapter(Activity a, int id) {
        return adapter(a.findViewById(id));
    }

    protected static BaseQuickAdapter<?, ?> adapter(View list) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) list).getAdapter();
    }

    /** Taps a list row as the user would (the row's click listener). */
    protected static void clickItem(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 400);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    protected static void clickItem(Activity a, int id, int position) {
        clickItem((RecyclerView) a.findViewById(id), position);
    }

    /** Taps sub-category pos of filter group in the scene popup. */
    protected static void tapFilter(PopupWindow pop, int group, int pos) {
        tapFilter(pop.getContentView(), group, pos);
    }

    /** Taps sub-category pos of filter group in a scene picker (popup or dialog content). */
    protected static void tapFilter(View picker, int group, int pos) {
        ListView list = picker.findViewById(R.id.listview_image_2d);
        View row = list.getAdapter().getView(group, null, list);
        GridView grid = row.findViewById(R.id.gridview_image2d);
        grid.performItemClick(grid.getAdapter().getView(pos, null, grid), pos, pos);
    }

    /** Asserts the colour of a pixel of a stored picture (rendered or uploaded), within a small tolerance. */
    protected void assertPixel(String url, int x, int y, int r, int g, int b) throws Exception {
        BufferedImage img = ImageIO.read(new ByteArrayInputStream(server.read(url)));
        int rgb = img.getRGB(x, y);
        int[] got = {(rgb >> 16) & 255, (rgb >> 8) & 255, rgb & 255};
        assertTrue("pixel " + got[0] + "," + got[1] + "," + got[2],
                Math.abs(got[0] - r) < 6 && Math.abs(got[1] - g) < 6 && Math.abs(got[2] - b) < 6);
    }

    /** True once no thread that the screen started is still alive. */
    protected static boolean noThreadOf(Class<?> screen) {
        return Thread.getAllStackTraces().values().stream().noneMatch(s -> Arrays.toString(s).contains(screen.getName() + "$"));
    }

    protected static void assertVisible(Activity a, int id, boolean visible) {
        assertEquals(visible ? View.VISIBLE : View.GONE, a.findViewById(id).getVisibility());
    }
}
