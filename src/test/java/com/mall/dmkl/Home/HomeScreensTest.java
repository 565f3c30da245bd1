package com.mall.dmkl.Home;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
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
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The opened screens when the server finds nothing. */
public class HomeScreensTest extends TestBase {

    static String emptyTitle(Activity a) {
        RecyclerView list = (RecyclerView) a.findViewById(R.id.recycle_goods);
        View row = list.getLayoutManager().findViewByPosition(0);
        return row == null || row.findViewById(R.id.empty_title) == null ? null
                : ((TextView) row.findViewById(R.id.empty_title)).getText().toString();
    }

    @Test
    public void nothingFound() throws Exception {
        MallDetailActivity detail = Robolectric.buildActivity(MallDetailActivity.class, new Intent().putExtra("goodsId", "999")).setup().get();
        waitForToast("商品不存在");

        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        type(search, R.id.edit_search, "沙发");
        click(search, R.id.text_search);
        waitFor(() -> "没有找到相关商品".equals(emptyTitle(search)));

        // A white picture is near no goods colour.
        ImageDiscernActivity discern = Robolectric.buildActivity(ImageDiscernActivity.class).setup().get();
        Intent picker = shadowOf(discern).getNextStartedActivityForResult().intent;
        File photo = new File(discern.getCacheDir(), "white.png");
        android.graphics.Bitmap white = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        white.eraseColor(0xffffffff);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            white.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(discern).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitFor(() -> "没有找到相似的商品".equals(emptyTitle(discern)));
        assertEquals(0, ((ShouyeGoodsAdapter) ((RecyclerView) discern.findViewById(R.id.recycle_goods)).getAdapter()).getData().size());
    }
}
