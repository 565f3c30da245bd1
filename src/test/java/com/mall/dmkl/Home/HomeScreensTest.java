/*
 * Checks what three screens show when the server finds nothing, driving them with Robolectric
 * against the test server. The detail screen gets an unknown goods id and the test waits for a
 * toast. The search and picture-match screens first get a query that fills their goods list, then
 * one that matches nothing. The test then waits until row 0 of that list carries the empty-view
 * title. emptyTitle and goods both read the recycle_goods list, and pick answers the chooser that
 * the picture screen started.
 */
package com.mall.dmkl.Home;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mall.Adapter.ShouyeGoodsAdapter;
import com.mall.dmkl.Camera.ImageDiscernActivity;
import com.mall.dmkl.R;
import com.mall.dmkl.Search.SearchActivity;
import com.mall.dmkl.Small.MallDetailActivity;
import com.mall.dmkl.TestBase;

import org.junit.Test;

import javax.imageio.ImageIO;
import org.robolectric.Robolectric;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The opened screens when the server finds nothing. */
public class HomeScreensTest extends TestBase {

    /**
     * Reads the title from the first laid-out row of recycle_goods. It returns null when row 0 is
     * not laid out or has no empty_title, so an unfilled list and a list of goods rows both read
     * as null.
     */
    static String emptyTitle(Activity a) {
        RecyclerView list = (RecyclerView) a.findViewById(R.id.recycle_goods);
        View row = list.getLayoutManager().findViewByPosition(0);
        return row == null || row.findViewById(R.id.empty_title) == null ? null
                : ((TextView) row.findViewById(R.id.empty_title)).getText().toString();
    }

    static ShouyeGoodsAdapter goods(Activity a) {
        return (ShouyeGoodsAdapter) ((RecyclerView) a.findViewById(R.id.recycle_goods)).getAdapter();
    }

    /** Answers the picker the screen opened last as its camera does: the photo goes where the picker asked, no data comes back. */
    static void pick(Activity a, byte[] picture) throws Exception {
        // getNextStartedActivityForResult removes the entry it returns, so each call of pick
        // consumes one started chooser.
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        // Takes the first of the chooser's initial intents as the camera intent, so the screen
        // must put the camera intent first.
        Intent camera = (Intent) picker.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        // Writes the bytes to the EXTRA_OUTPUT uri, the way a camera saves its photo, so the
        // screen has to read the picture from that uri.
        try (OutputStream out = a.getContentResolver().openOutputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write(picture);
        }
        // The null data matches a camera result whose photo was saved to EXTRA_OUTPUT.
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, null);
    }

    @Test
    public void nothingFound() throws Exception {
        MallDetailActivity detail = Robolectric.buildActivity(MallDetailActivity.class, new Intent().putExtra("goodsId", "999")).setup().get();
        waitForToast("商品不存在");

        // A new keyword that matches nothing replaces the earlier results by the empty view.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        assertNull(emptyTitle(search));
        type(search, R.id.edit_search, "墙布");
        click(search, R.id.text_search);
        // The first keyword must bring goods, so the later empty view replaces real results rather
        // than an empty start.
        waitFor(() -> goods(search).getData().size() > 0);
        type(search, R.id.edit_search, "沙发");
        click(search, R.id.text_search);
        waitFor(() -> "没有找到相关商品".equals(emptyTitle(search)));

        // A white picture after a red one: no goods colour is near white.
        ImageDiscernActivity discern = Robolectric.buildActivity(ImageDiscernActivity.class).setup().get();
        assertNull(emptyTitle(discern));
        pick(discern, server.read("goods_red.png"));
        // The red picture yields four matches, the same ones HomeTest checks by id.
        waitFor(() -> goods(discern).getData().size() == 4);
        // An 8 by 8 RGB image filled entirely with white and encoded as PNG in memory.
        BufferedImage white = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = white.getGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, 8, 8);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(white, "png", png);
        // Tapping text_choose starts a fresh chooser, which the next pick consumes.
        click(discern, R.id.text_choose);
        pick(discern, png.toByteArray());
        waitFor(() -> "没有找到相似的商品".equals(emptyTitle(discern)));
    }
}
