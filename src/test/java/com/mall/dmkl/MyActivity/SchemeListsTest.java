/*
 * Robolectric tests for the coupon screen reached from the home screen. Each of its three status
 * tabs loads its own list from the server, and a coupon's 去使用 button closes the screen and leaves
 * the home screen on its paged goods list. The tests reach a tab's RecyclerView through the pager
 * adapter's fragment, force a fixed-size layout so rows exist, and poll adapters with waitFor
 * because lists arrive asynchronously. One test also recreates the screen to check that a restored
 * page keeps its status.
 */
package com.mall.dmkl.MyActivity;

import android.content.pm.ActivityInfo;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mall.dmkl.MainActivity;
import com.mall.dmkl.R;
import com.mall.dmkl.TestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The coupon screen's three lists, and the classify page's goods list that its 去使用 leads to. */
public class SchemeListsTest extends TestBase {

    /** The coupon screen opened from the home screen's 优惠券 entry. */
    private static CouponActivity coupons(MainActivity main) {
        // next() asserts that the entry's intent targets CouponActivity before creating and
        // resuming it.
        click(main, R.id.text_main_coupon);
        return next(main, CouponActivity.class);
    }

    private static RecyclerView tab(CouponActivity coupons, int i) {
        android.support.v4.view.ViewPager pager = coupons.findViewById(R.id.vp_content);
        // This throws if page i's fragment has no view yet.
        return (RecyclerView) ((ScemePagerAdapter) pager.getAdapter()).getItem(i).getView().findViewById(R.id.recycle_goods);
    }

    private static BaseQuickAdapter<?, ?> adapter(RecyclerView list) {
        return (BaseQuickAdapter<?, ?>) list.getAdapter();
    }

    private static View row(RecyclerView rv, int position) {
        // Rows are bound only by a layout pass, so the list is scrolled, then measured and laid
        // out at a fixed 480x800 before the holder is looked up.
        rv.scrollToPosition(position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void couponsOfEachStatus() throws Exception {
        CouponActivity coupons = coupons(start("13800000001"));
        assertEquals("优惠券", text(coupons, R.id.text_title));
        // kept upright
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, coupons.getPackageManager().getActivityInfo(coupons.getComponentName(), 0).screenOrientation);
        TabLayout tabs = coupons.findViewById(R.id.tl_tab);
        // The leading empty string turns the concatenation of the three tab texts into one String.
        assertEquals("未使用已使用已过期", "" + tabs.getTabAt(0).getText() + tabs.getTabAt(1).getText() + tabs.getTabAt(2).getText());
        RecyclerView unused = tab(coupons, 0);
        // The unused tab holds two coupons: a fixed amount first, then a discount.
        waitFor(() -> adapter(unused).getData().size() == 2);
        View amount = row(unused, 0);
        assertEquals("￥20", text(amount, R.id.text_coupon_price_name));
        assertEquals("满199元可用", text(amount, R.id.text_coupon_price_message));
        assertEquals("全场通用", text(amount, R.id.text_coupon_message));
        assertEquals("2026-12-01至2027-01-31", text(amount, R.id.text_coupon_time));
        // Only an unused coupon offers 去使用.
        assertEquals(View.VISIBLE, amount.findViewById(R.id.text_get_coupon).getVisibility());
        View discount = row(unused, 1);
        assertEquals("8.5折", text(discount, R.id.text_coupon_price_name));
        assertEquals("限500元内可用", text(discount, R.id.text_coupon_price_message));
        // The discount coupon's scope line is left empty.
        assertEquals("", text(discount, R.id.text_coupon_message));

        RecyclerView used = tab(coupons, 1);
        waitFor(() -> adapter(used).getData().size() == 1);
        // Used and expired coupons hide 去使用.
        assertEquals(View.GONE, row(used, 0).findViewById(R.id.text_get_coupon).getVisibility());
        RecyclerView expired = tab(coupons, 2);
        waitFor(() -> adapter(expired).getData().size() == 1);
        View row = row(expired, 0);
        assertEquals(View.GONE, row.findViewById(R.id.text_get_coupon).getVisibility());
        // Only the expired row is checked for coupon_image.
        assertEquals(View.VISIBLE, row.findViewById(R.id.coupon_image).getVisibility());

        // Made again by the system (another configuration change), each page keeps its status.
        CouponActivity again = Robolectric.buildActivity(CouponActivity.class, coupons.getIntent()).setup().recreate().get();
        // Index 2 is taken to be the expired page after recreation. Its coupon_image shows that
        // the restored page kept its status rather than loading another one.
        RecyclerView restored = (RecyclerView) again.getSupportFragmentManager().getFragments().get(2).getView().findViewById(R.id.recycle_goods);
        waitFor(() -> adapter(restored).getData().size() == 1);
        assertEquals(View.VISIBLE, row(restored, 0).findViewById(R.id.coupon_image).getVisibility());
    }

    @Test
    public void emptyTabsThenGoUseOpensTheClassifyPage() {
        // This seed user has one unused coupon and no expired ones.
        MainActivity main = start("13800000002");
        CouponActivity coupons = coupons(main);
        RecyclerView expired = tab(coupons, 2);
        waitFor(() -> adapter(expired).getEmptyViewCount() == 1);
        // With no data, position 0 is the empty view, so row(expired, 0) reaches its title.
        assertEquals("暂无过期优惠券", text(row(expired, 0), R.id.empty_title));
        RecyclerView unused = tab(coupons, 0);
        waitFor(() -> adapter(unused).getData().size() == 1);

        // 去使用 closes the coupons; the home screen shows the classify page with all goods, paged.
        row(unused, 0).findViewById(R.id.text_get_coupon).performClick();
        // The click finishes the coupon screen.
        assertTrue(coupons.isFinishing());
        // The home screen builds its goods list asynchronously, so the view and its adapter are
        // both polled for.
        waitFor(() -> main.findViewById(R.id.recycle_goods) != null && adapter(main.findViewById(R.id.recycle_goods)) != null);
        RecyclerView goods = main.findViewById(R.id.recycle_goods);
        // The home list is hidden while the goods list shows.
        assertFalse(main.findViewById(R.id.recycle_shouye).isShown());
        assertEquals(10, adapter(goods).getData().size());
        assertEquals("北欧风无缝墙布", text(row(goods, 0), R.id.goods_name));
        // Binding the row after the last of the 10 loads the next page, 10 + 10 = 20.
        row(goods, 9);
        row(goods, 10);
        waitFor(() -> adapter(goods).getData().size() == 20);
    }
}
