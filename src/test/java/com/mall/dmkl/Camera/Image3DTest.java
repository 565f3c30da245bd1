/*
 * One end-to-end test of the 3D show screen. It goes from a goods on the home grid to its detail
 * and then to Image3DActivity, switches scene, composes a flower into the page, saves a scheme,
 * jumps to the matching goods and works the sliding drawer. Unlike the dressing screen, this web
 * view loads pages hosted by the test server, so page text is checked with server.read. The list
 * helpers come from Image3DHZTest.
 */
package com.mall.dmkl.Camera;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.SlidingDrawer;

import com.mall.dmkl.MainActivity;
import com.mall.dmkl.R;
import com.mall.dmkl.Small.MallDetailActivity;
import com.mall.dmkl.TestBase;
import com.mall.dmkl.Web.utils.X5WebView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.mall.dmkl.Camera.Image3DHZTest.clickItem;
import static com.mall.dmkl.Camera.Image3DHZTest.nameScheme;
import static com.mall.dmkl.Camera.Image3DHZTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 3D拍摄：场景页面、花位列表、合成、保存方案、同款单品、抽屉 */
public class Image3DTest extends TestBase {

    @Test
    public void sceneFlowerSaveGoodsAndDrawer() {
        // A goods of the home grid, its detail, then its 3D展示 with the goods' name.
        MainActivity main = start("13800000001");
        RecyclerView grid = main.findViewById(R.id.recycle_shouye);
        waitFor(() -> grid.getAdapter() != null && rows(grid) > 0);
        // Row 9 is off screen at first; scrolling makes the layout manager create its view, which
        // is polled for before it is clicked.
        grid.scrollToPosition(9);
        waitFor(() -> grid.getLayoutManager().findViewByPosition(9) != null);
        grid.getLayoutManager().findViewByPosition(9).findViewById(R.id.linear_goods).performClick();
        MallDetailActivity detail = next(main, MallDetailActivity.class);
        waitFor(() -> "玫瑰花语".equals(text(detail, R.id.text_goods_name)));
        click(detail, R.id.text_3d);
        Image3DActivity i3d = next(detail, Image3DActivity.class);
        // The detail passes the goods name on in the goodsname extra.
        assertEquals("玫瑰花语", i3d.getIntent().getStringExtra("goodsname"));
        X5WebView web = i3d.findViewById(R.id.webview_content);
        RecyclerView flowers = i3d.findViewById(R.id.recycle_3dplay);
        // The first page url and the single flower row arrive separately, so both are polled for.
        waitFor(() -> rows(flowers) == 1 && web.getUrl() != null);
        assertTrue(web.getUrl().endsWith(".html") && server.read(web.getUrl()) != null);
        // The first page is remembered to prove that the scene switch loads a different page.
        String firstScene = web.getUrl();
        click(i3d, R.id.text_changjing);
        // Position 1 of the scene popup is the scene whose page references scene3d_6_front.png.
        clickItem(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recycle_image_pop), 1);
        String scenePage = web.getUrl();
        assertTrue(new String(server.read(scenePage)).contains("scene3d_6_front.png") && !scenePage.equals(firstScene));

        click(i3d, R.id.button_02);
        // Before any flower is chosen, button_02 only toasts.
        assertEquals("请先选择花位！", ShadowToast.getTextOfLatestToast());

        clickItem(flowers, 0);
        // A flower pick produces a new page, whose text points at an uploaded file under /files/u.
        waitFor(() -> !scenePage.equals(web.getUrl()));
        assertTrue(new String(server.read(web.getUrl())).contains("/files/u"));

        click(i3d, R.id.button_01);
        nameScheme(i3d, "玫瑰客厅");
        waitForToast("方案已保存");
        // Schemes saved here carry version 0, unlike the dressing screen's 5.
        assertEquals(0, server.find("schemes3d", "picturename", "玫瑰客厅").get("version").getAsInt());

        click(i3d, R.id.button_02);
        // With a flower chosen, button_02 opens the goods detail for goodsId 109.
        assertEquals("109", next(i3d, MallDetailActivity.class).getIntent().getStringExtra("goodsId"));

        SlidingDrawer drawer = i3d.findViewById(R.id.slidingdrawer);
        // Opening the drawer swaps the handle to the close icon.
        drawer.open();
        ImageView handle = i3d.findViewById(R.id.handle);
        assertEquals(R.drawable.ic_3d_close, shadowOf(handle.getDrawable()).getCreatedFromResId());
        i3d.onBackPressed();
        // One second of looper time lets the drawer finish closing.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertFalse(drawer.isOpened());
        // Back closes the open drawer instead of finishing the activity, and the handle returns to
        // the open icon.
        assertFalse(i3d.isFinishing());
        assertEquals(R.drawable.ic_3d_open, shadowOf(handle.getDrawable()).getCreatedFromResId());
    }
}
