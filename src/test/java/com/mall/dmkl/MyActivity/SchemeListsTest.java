package com.mall.dmkl.MyActivity;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mall.dmkl.R;
import com.mall.dmkl.TestBase;
import com.mall.utils.PreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class SchemeListsTest extends TestBase {

    private AppCompatActivity host;

    private void login() {
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "qbb_token", server.issueToken(server.userByPhone("13800000001")));
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "qbb_userid", "1001");
    }

    private Fragment show(Fragment fragment) {
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.setTheme(R.style.AppTheme);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private static RecyclerView list(Fragment f) {
        return (RecyclerView) f.getView().findViewById(R.id.recycle_goods);
    }

    private static BaseQuickAdapter<?, ?> adapter(Fragment f) {
        return (BaseQuickAdapter<?, ?>) list(f).getAdapter();
    }

    private static View row(Fragment f, int position) {
        RecyclerView rv = list(f);
        rv.scrollToPosition(position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void goodsListLoadsWhenVisibleAndPages() {
        login();
        FragmentSceme fragment = FragmentSceme.newInstance("https://api.shop.example/app/qbbUserCollectionCtr/findQbbUserCollection");
        // A page not yet shown waits until it becomes visible.
        fragment.setUserVisibleHint(false);
        show(fragment);
        waitFor(() -> true);
        assertNull(list(fragment).getAdapter());
        fragment.setUserVisibleHint(true);
        waitFor(() -> list(fragment).getAdapter() != null);
        assertEquals(10, adapter(fragment).getData().size());
        assertEquals("收藏商品1", text(row(fragment, 0), R.id.goods_name));
        row(fragment, 9);
        row(fragment, 10);
        waitFor(() -> adapter(fragment).getData().size() == 13);
    }

    @Test
    public void couponsOfAStatus() {
        login();
        CouponFragment unused = (CouponFragment) show(new CouponFragment("0", "暂无可用优惠券"));
        waitFor(() -> adapter(unused).getData().size() == 2);
        View amount = row(unused, 0);
        assertEquals("￥20", text(amount, R.id.text_coupon_price_name));
        assertEquals("满199元可用", text(amount, R.id.text_coupon_price_message));
        assertEquals("全场通用", text(amount, R.id.text_coupon_message));
        assertEquals("2026-12-01至2027-01-31", text(amount, R.id.text_coupon_time));
        assertEquals(View.VISIBLE, amount.findViewById(R.id.text_get_coupon).getVisibility());
        View discount = row(unused, 1);
        assertEquals("8.5折", text(discount, R.id.text_coupon_price_name));
        assertEquals("限500元内可用", text(discount, R.id.text_coupon_price_message));
        assertEquals("", text(discount, R.id.text_coupon_message));

        CouponFragment expired = (CouponFragment) show(new CouponFragment("2", "暂无过期优惠券"));
        waitFor(() -> adapter(expired).getData().size() == 1);
        View row = row(expired, 0);
        assertEquals(View.GONE, row.findViewById(R.id.text_get_coupon).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.coupon_image).getVisibility());

        server.list("coupons").remove(0);
        server.list("coupons").remove(0);
        CouponFragment none = (CouponFragment) show(new CouponFragment("0", "暂无可用优惠券"));
        waitFor(() -> adapter(none).getEmptyViewCount() == 1);
        assertEquals("暂无可用优惠券", text(row(none, 0), R.id.empty_title));
    }
}
