package com.mall.dmkl.Home;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.mall.Adapter.ShouyeGoodsAdapter;
import com.mall.dmkl.Camera.ImageDiscernActivity;
import com.mall.dmkl.R;
import com.mall.dmkl.Search.SearchActivity;
import com.mall.dmkl.Small.MallDetailActivity;
import com.mall.dmkl.TestBase;
import com.mall.model.ShouyeGoodsEntity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeScreensTest extends TestBase {

    static ShouyeGoodsAdapter goods(Activity a) {
        return (ShouyeGoodsAdapter) ((RecyclerView) a.findViewById(R.id.recycle_goods)).getAdapter();
    }

    @Test
    public void detailShowsTheGoods() {
        Intent intent = new Intent().putExtra("goodsId", "104");
        MallDetailActivity detail = Robolectric.buildActivity(MallDetailActivity.class, intent).setup().get();
        waitFor(() -> ((TextView) detail.findViewById(R.id.text_goods_name)).getText().length() > 0);
        assertEquals("田园碎花窗帘", ((TextView) detail.findViewById(R.id.text_goods_name)).getText().toString());
        assertEquals("￥79.00", ((TextView) detail.findViewById(R.id.text_goods_price)).getText().toString());
    }

    @Test
    public void searchFindsByKeyword() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        type(search, R.id.edit_search, "窗帘");
        click(search, R.id.text_search);
        waitFor(() -> goods(search).getData().size() > 0);
        assertEquals(8, goods(search).getData().size());
        for (ShouyeGoodsEntity.DataBean.PageinfoBean.RowsBean row : goods(search).getData()) {
            assertTrue(row.getGoodsname().contains("窗帘"));
        }
    }

    @Test
    public void discernListsGoodsOfTheSameColour() throws Exception {
        ImageDiscernActivity discern = Robolectric.buildActivity(ImageDiscernActivity.class).setup().get();
        Intent picker = shadowOf(discern).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, picker.getAction());
        File photo = new File(discern.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(server.read("goods_red.png"));
        }
        shadowOf(discern).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitFor(() -> goods(discern).getData().size() > 0);
        assertEquals(4, goods(discern).getData().size());
        assertEquals(101, goods(discern).getData().get(0).getGoodsId());
    }
}
