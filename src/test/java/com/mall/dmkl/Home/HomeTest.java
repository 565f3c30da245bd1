/*
 * Checks MainActivity's home grid against the test server. The header row holding the banner, the
 * circle advertisement and the category pictures is item 0 of recycle_shouye, and pages of goods
 * follow it. home() waits until both the header and the first goods page are present. header,
 * bannerPager, tapBanner, tap and refresh all reach into that row. picture edits the server's
 * homePictures entries so that a later refresh shows the change. started reads and removes the
 * next started intent, so every tap is followed by exactly one check of what it opened.
 */
package com.mall.dmkl.Home;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mall.Adapter.ShouyeGoodsAdapter;
import com.mall.dmkl.Camera.Image2DActivity;
import com.mall.dmkl.Camera.Image2DCLActivity;
import com.mall.dmkl.Camera.Image3DHZActivity;
import com.mall.dmkl.Camera.ImageDiscernActivity;
import com.mall.dmkl.Camera.MatrixActivity;
import com.mall.dmkl.MainActivity;
import com.mall.dmkl.R;
import com.mall.dmkl.Search.SearchActivity;
import com.mall.dmkl.Small.MallDetailActivity;
import com.mall.dmkl.TestBase;
import com.mall.dmkl.Web.WebViewActivity;
import com.mall.model.ShouyeGoodsEntity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cn.bingoogolapple.bgabanner.BGABanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends TestBase {

    /** The home screen as the program opens it, once its header and first goods page have arrived. */
    MainActivity home() {
        MainActivity main = start("13800000001");
        // header() stays null until row 0 is laid out with banner_shouye, so the wait covers that
        // as well as a non-empty first page.
        waitFor(() -> goods(main) != null && goods(main).getData().size() > 0 && header(main) != null);
        return main;
    }

    static RecyclerView grid(Activity a) {
        return (RecyclerView) a.findViewById(R.id.recycle_shouye);
    }

    static ShouyeGoodsAdapter goods(Activity a) {
        return (ShouyeGoodsAdapter) grid(a).getAdapter();
    }

    public static View header(Activity a) {
        View row = grid(a).getLayoutManager().findViewByPosition(0);
        // Returns null when row 0 is not laid out or holds no banner_shouye, so null means the
        // header is not on screen.
        return row == null ? null : row.findViewById(R.id.banner_shouye) == null ? null : row;
    }

    static ViewPager bannerPager(Activity a) {
        // Treats the BGABanner's child 0 as its ViewPager.
        return (ViewPager) ((BGABanner) header(a).findViewById(R.id.banner_shouye)).getChildAt(0);
    }

    /** Taps banner page i. */
    static void tapBanner(Activity a, int i) {
        ViewPager pager = bannerPager(a);
        // Jumps without smooth scrolling, then idles the looper so the pages are laid out at the
        // new position before the search below.
        pager.setCurrentItem(i, false);
        ShadowLooper.idleMainLooper();
        // The pager can keep several page views. The one shown is the child whose left edge equals
        // scrollX, for example the child at left 2160 when scrollX is 2160.
        for (int c = 0; c < pager.getChildCount(); c++) {
            View page = pager.getChildAt(c);
            if (page.getLeft() == pager.getScrollX()) {
                page.performClick();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        // Fails when no child sits at the scroll position.
        throw new AssertionError("banner page " + i + " not shown");
    }

    public static void tap(Activity a, int id) {
        // Needs the header on screen, because header(a) returns null otherwise.
        header(a).findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    static void refresh(Activity a) {
        // Keeps the current banner view so the wait below ends only when the grid has bound a
        // different banner view, meaning the header was reloaded.
        View old = header(a).findViewById(R.id.banner_shouye);
        ((SmartRefreshLayout) a.findViewById(R.id.refreshLayout)).autoRefresh();
        // Advances the main looper 1000 ms so work that autoRefresh posts with a delay can run.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        waitFor(() -> header(a) != null && header(a).findViewById(R.id.banner_shouye) != old);
    }

    JsonObject picture(long id) {
        // Finds the entry with a matching pictureid and returns the Gson element itself, not a
        // copy. addProperty and remove therefore act on the array that server.list returned.
        for (JsonElement e : server.list("homePictures")) {
            if (e.getAsJsonObject().get("pictureid").getAsLong() == id) return e.getAsJsonObject();
        }
        throw new AssertionError("no picture " + id);
    }

    /** The next started screen's class name and extra, then forgets it. */
    static String started(Activity a, String extra) {
        // Returns null when nothing was started. Otherwise it joins the simple class name and the
        // extra, for example "MallDetailActivity 103"; a missing extra prints as "null".
        Intent intent = shadowOf(a).getNextStartedActivity();
        if (intent == null) return null;
        String name = intent.getComponent().getClassName();
        return name.substring(name.lastIndexOf('.') + 1) + " " + intent.getStringExtra(extra);
    }

    @Test
    public void headerFromServerThenCacheThenRefresh() {
        MainActivity main = home();
        View header = header(main);
        assertEquals(3, bannerPager(main).getAdapter().getCount());
        assertEquals(View.VISIBLE, header.findViewById(R.id.image_circle_advertisement).getVisibility());
        assertEquals(View.VISIBLE, header.findViewById(R.id.linear_three).getVisibility());
        // The image_pig drawable is set later than the header row, so the test waits for it.
        waitFor(() -> ((ImageView) header(main).findViewById(R.id.image_pig)).getDrawable() != null);

        // The server changes; a later start still shows the cached header.
        server.list("homePictures").remove(picture(3));
        server.list("homePictures").remove(picture(7));
        MainActivity again = home();
        assertEquals(3, bannerPager(again).getAdapter().getCount());
        assertEquals(View.VISIBLE, header(again).findViewById(R.id.linear_three).getVisibility());

        // Pull to refresh reloads it: two banners, the category row hidden with two pictures.
        refresh(again);
        assertEquals(2, bannerPager(again).getAdapter().getCount());
        assertEquals(View.GONE, header(again).findViewById(R.id.linear_three).getVisibility());
    }

    @Test
    public void goodsGridPagesUntilTotal() {
        MainActivity main = home();
        // The first page holds 10 goods. Each scroll to the last item loads one more page, taking
        // the count to 20 and then 23.
        assertEquals(10, goods(main).getData().size());
        for (int expected : new int[]{20, 23}) {
            grid(main).scrollToPosition(goods(main).getItemCount() - 1);
            waitFor(() -> goods(main).getData().size() == expected);
        }
        // Once all 23 are loaded, the last item is a TextView footer with the no-more text instead
        // of another page.
        grid(main).scrollToPosition(goods(main).getItemCount() - 1);
        waitFor(() -> {
            View last = grid(main).getLayoutManager().findViewByPosition(goods(main).getItemCount() - 1);
            return last instanceof TextView && "没有更多数据".equals(((TextView) last).getText().toString());
        });
        // After 500 more ms the count is still 23. Ids 101 to 123 in order show that the pages
        // were appended in sequence with nothing repeated.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(23, goods(main).getData().size());
        assertEquals(101, goods(main).getData().get(0).getGoodsId());
        assertEquals(123, goods(main).getData().get(22).getGoodsId());
    }

    /** The classify page's goods list, or null while the home page shows. */
    static ShouyeGoodsAdapter classify(Activity a) {
        RecyclerView list = (RecyclerView) a.findViewById(R.id.recycle_goods);
        // Tells the classify page from the home grid by whether recycle_goods exists and is shown.
        return list == null || !list.isShown() ? null : (ShouyeGoodsAdapter) list.getAdapter();
    }

    @Test
    public void headerTapsByKind() {
        MainActivity main = home();
        tapBanner(main, 0);
        assertEquals("MallDetailActivity 103", started(main, "goodsId"));
        tapBanner(main, 1);
        // Banner page 1 opens WebViewActivity with the story url and a title extra.
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server.url("home_story.html"), web.getStringExtra("load_url"));
        assertEquals("详情", web.getStringExtra("load_url_title"));
        // Kind 7 shows the classify page in place of the home page, at once with category 12's goods.
        tapBanner(main, 2);
        // Kind 7 starts no activity; only the visible page changes.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(grid(main).isShown());
        waitFor(() -> classify(main) != null && "[102, 104, 106, 108, 110, 112, 114, 116, 118, 120]".equals(ids(classify(main))));
        // Back from the classify page returns to the grid without finishing MainActivity.
        main.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(grid(main).isShown() && !main.isFinishing());

        tap(main, R.id.image_circle_advertisement);
        assertEquals("MallDetailActivity 105", started(main, "goodsId"));
        // Each category picture opens its own link (first: goods 101, second: web page, third: classify 15).
        tap(main, R.id.image_xinpin);
        assertEquals("MallDetailActivity 101", started(main, "goodsId"));
        tap(main, R.id.image_huiyuan);
        assertEquals(server.url("home_story.html"), shadowOf(main).getNextStartedActivity().getStringExtra("load_url"));
        tap(main, R.id.image_vip);
        waitFor(() -> classify(main) != null && "[111, 113, 117, 121]".equals(ids(classify(main))));
        main.onBackPressed();
        ShadowLooper.idleMainLooper();

        // An empty goods id and an unknown kind open nothing.
        picture(1).addProperty("allgoodsid", "");
        // Empties the goods id of picture 1 and changes picture 7's kind to 3. These are the
        // pictures that banner 0 and image_vip show after the refresh.
        picture(7).addProperty("picturekind", 3);
        refresh(main);
        tapBanner(main, 0);
        tap(main, R.id.image_vip);
        // Idles 1000 ms so any delayed start would have happened before asserting that none did.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(grid(main).isShown());
    }

    @Test
    public void shortcutsOpenTheFourTools() {
        MainActivity main = home();
        // Parallel arrays: shortcut ids[i] must open screens[i].
        int[] ids = {R.id.linear_shouye_01, R.id.linear_shouye_02, R.id.linear_shouye_03, R.id.linear_shouye_04};
        Class<?>[] screens = {MatrixActivity.class, Image2DActivity.class, Image3DHZActivity.class, Image2DCLActivity.class};
        for (int i = 0; i < ids.length; i++) {
            tap(main, ids[i]);
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void searchCameraAndLogo() throws Exception {
        MainActivity main = home();
        main.findViewById(R.id.search_click).performClick();
        SearchActivity search = next(main, SearchActivity.class);
        type(search, R.id.edit_search, "窗帘");
        click(search, R.id.text_search);
        ShouyeGoodsAdapter found = (ShouyeGoodsAdapter) ((RecyclerView) search.findViewById(R.id.recycle_goods)).getAdapter();
        waitFor(() -> found.getData().size() > 0);
        // Eight goods match the keyword, and the loop checks that every name contains it.
        assertEquals(8, found.getData().size());
        for (ShouyeGoodsEntity.DataBean.PageinfoBean.RowsBean row : found.getData()) {
            assertTrue(row.getGoodsname().contains("窗帘"));
        }

        main.findViewById(R.id.image_camera).performClick();
        ImageDiscernActivity discern = next(main, ImageDiscernActivity.class);
        // Reuses the camera answer from HomeScreensTest; the red picture matches goods 101, 107,
        // 113 and 119.
        HomeScreensTest.pick(discern, server.read("goods_red.png"));
        ShouyeGoodsAdapter matched = (ShouyeGoodsAdapter) ((RecyclerView) discern.findViewById(R.id.recycle_goods)).getAdapter();
        waitFor(() -> matched.getData().size() > 0);
        assertEquals("[101, 107, 113, 119]", ids(matched));

        // Scrolls away from the top, then checks that tapping the logo brings item 0 back to first
        // visible.
        grid(main).scrollToPosition(9);
        waitFor(() -> ((GridLayoutManager) grid(main).getLayoutManager()).findFirstVisibleItemPosition() > 0);
        main.findViewById(R.id.image_logo).performClick();
        waitFor(() -> ((GridLayoutManager) grid(main).getLayoutManager()).findFirstVisibleItemPosition() == 0);
    }

    /**
     * Lists the goods ids in adapter order with List.toString, for example "[111, 113, 117, 121]",
     * which the tests compare as strings.
     */
    static String ids(ShouyeGoodsAdapter adapter) {
        List<Integer> ids = new ArrayList<>();
        for (ShouyeGoodsEntity.DataBean.PageinfoBean.RowsBean row : adapter.getData()) ids.add(row.getGoodsId());
        return ids.toString();
    }

    @Test
    public void goodsRowOpensItsDetail() {
        MainActivity main = home();
        grid(main).scrollToPosition(2);
        // Item 2 is goods 102, because the header takes item 0 and goods 101 takes item 1.
        waitFor(() -> grid(main).getLayoutManager().findViewByPosition(2) != null);
        // the answer's two columns: each picture is a square in its half-width cell
        View picture = grid(main).getLayoutManager().findViewByPosition(2).findViewById(R.id.image_goods);
        // Equal layout width and height give the square picture.
        assertEquals(picture.getLayoutParams().width, picture.getLayoutParams().height);
        grid(main).getLayoutManager().findViewByPosition(2).findViewById(R.id.linear_goods).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("102", intent.getStringExtra("goodsId"));
        // Opens the captured intent in a new MallDetailActivity to check that goods 102's name and
        // price load.
        MallDetailActivity detail = Robolectric.buildActivity(MallDetailActivity.class, intent).setup().get();
        waitFor(() -> ((TextView) detail.findViewById(R.id.text_goods_name)).getText().length() > 0);
        assertEquals("简约纯色窗帘", ((TextView) detail.findViewById(R.id.text_goods_name)).getText().toString());
        assertEquals("￥65.00", ((TextView) detail.findViewById(R.id.text_goods_price)).getText().toString());
    }
}
