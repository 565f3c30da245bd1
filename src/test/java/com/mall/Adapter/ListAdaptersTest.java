/*
 * Robolectric tests for the ListView adapters built on CommonAdapter. Each test builds an adapter
 * over Gson-parsed rows, inflates single rows through row, and checks texts, backgrounds, colours,
 * counter behaviour or loaded pictures. Backgrounds are compared by resource id with the res
 * helper shared from AdaptersTest, and row data comes from its rows parser.
 */
package com.mall.Adapter;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.mall.dmkl.R;
import com.mall.dmkl.TestBase;
import com.mall.model.CartEntity;
import com.mall.model.ShouyeHeadEntity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.mall.Adapter.AdaptersTest.res;
import static com.mall.Adapter.AdaptersTest.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The ListView adapters (zhy CommonAdapter), each given a few rows in a plain activity. */
public class ListAdaptersTest extends TestBase {

    /**
     * Each test instance gets its own activity, plus a ListView that is not attached anywhere and
     * serves as the parent for getView.
     */
    private Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private ListView list = new ListView(activity);

    /**
     * The adapter is set on the list on each call, then getView runs with no recycled view, so
     * every call inflates and binds a new row for the position.
     */
    View row(android.widget.BaseAdapter adapter, int position) {
        list.setAdapter(adapter);
        return adapter.getView(position, null, list);
    }

    /**
     * Resolves a colour resource so it can be compared with a TextView's current text colour.
     */
    int color(int id) {
        return activity.getResources().getColor(id);
    }

    @Test
    public void craftItemsAsChipsOrPictures() {
        // Three craft items: a chosen chip, an unchosen chip, and a chosen item with a picture
        // URL, which is shown as a picture tile instead of a chip.
        MallPopGGAdapter adapter = new MallPopGGAdapter(activity, R.layout.item_mall_pop_gg,
                rows("[{craftItemName:'韩褶',status:true},{craftItemName:'打孔',status:false},{craftItemName:'罗马杆',status:true,url:'"
                        + server.url("start.png") + "'}]", new TypeToken<List<CartEntity.DataBean.CraftQrBean.CraftItemQrListBean>>() {}.getType()));
        View chosen = row(adapter, 0), other = row(adapter, 1), picture = row(adapter, 2);
        TextView chip = chosen.findViewById(R.id.text_titlte);
        assertEquals("韩褶", chip.getText().toString());
        assertEquals(View.GONE, chosen.findViewById(R.id.fragment_img).getVisibility());
        // status true selects the _check background and zhutise text. status false selects the hui
        // background and the text colour.
        assertEquals(R.drawable.shape_goodsdetail_pop_bac_check, res(chip));
        assertEquals(color(R.color.zhutise), chip.getCurrentTextColor());
        assertEquals(R.drawable.shape_circle_hui_5, res(other.findViewById(R.id.text_titlte)));
        assertEquals(color(R.color.text), ((TextView) other.findViewById(R.id.text_titlte)).getCurrentTextColor());
        // An item with a url hides the chip and shows the picture frame, with its name in the
        // picture's own caption.
        assertEquals(View.GONE, picture.findViewById(R.id.text_titlte).getVisibility());
        assertEquals(View.VISIBLE, picture.findViewById(R.id.fragment_img).getVisibility());
        assertEquals("罗马杆", text(picture, R.id.text_img_titlte));
    }

    @Test
    public void specTitlesHighlightSelected() {
        MallPopGGTitleAdapter adapter = new MallPopGGTitleAdapter(activity, R.layout.item_mall_pop_gg_title,
                rows("[{goodsItemName:'米白'},{goodsItemName:'浅灰'}]", new TypeToken<List<CartEntity.DataBean>>() {}.getType()));
        // Before any selection, row 0 has the unselected background.
        assertEquals(R.drawable.shape_circle_hui_5, res(row(adapter, 0).findViewById(R.id.linear_classify_check)));
        // After index 1 is selected, newly bound rows show row 1 with the zhutise background and
        // white text, and row 0 with qbb_nav text.
        adapter.setSelectedIndex(1);
        View selected = row(adapter, 1);
        assertEquals("浅灰", text(selected, R.id.text_classify_pop_name));
        assertEquals(R.drawable.shape_circle_zhutise_5, res(selected.findViewById(R.id.linear_classify_check)));
        assertEquals(color(R.color.white), ((TextView) selected.findViewById(R.id.text_classify_pop_name)).getCurrentTextColor());
        assertEquals(color(R.color.qbb_nav), ((TextView) row(adapter, 0).findViewById(R.id.text_classify_pop_name)).getCurrentTextColor());
    }

    @Test
    public void accessoryCounterStoresNumberUpToMaximum() {
        // One accessory priced at 0.5 per unit, with technologyDPoint 0 and a maximum of 1.5.
        List<CartEntity.DataBean.TechnologyQrBean> data = rows("[{technologyName:'挂钩',technologyPrice:0.5,technologyUnit:'个',"
                + "technologyDPoint:0,maxtechnologyNumber:1.5}]", new TypeToken<List<CartEntity.DataBean.TechnologyQrBean>>() {}.getType());
        MallPopPLAdapter adapter = new MallPopPLAdapter(activity, R.layout.item_mall_pop_pl, data);
        final int[] changes = {0};
        adapter.setOnChangeListener(() -> changes[0]++);
        View row = row(adapter, 0);
        activity.setContentView(row); // the count view's click debounce needs a window
        assertEquals("挂钩", text(row, R.id.text_technologyName));
        assertEquals("￥0.5", text(row, R.id.text_technologyPrice));
        assertEquals("/个", text(row, R.id.text_technologyUnit));
        assertEquals("0", text(row, R.id.tv_number)); // setBaseData's input type puts the empty text to "0"
        // A tap on add raises the stored number from 0 to 1.0.
        tap(row, R.id.tv_add);
        assertEquals(1.0, data.get(0).getTechnologyNumber(), 0);
        // A second tap would give 2.0, which is above the maximum of 1.5. So a toast names the
        // limit, and both the field and the stored number are set to 1.5.
        tap(row, R.id.tv_add);
        assertEquals("不得超过最大库存数量,最大数量为：1.5", ShadowToast.getTextOfLatestToast());
        assertEquals("1.5", text(row, R.id.tv_number));
        assertEquals(1.5, data.get(0).getTechnologyNumber(), 0);
        // The change listener ran three times over these two taps.
        assertEquals(3, changes[0]);
    }

    /**
     * Clicks the view, then idles the main looper so posted click handling and UI updates finish
     * before the test asserts.
     */
    static void tap(View row, int id) {
        row.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void categoryPicturesLoad() {
        ShouywImgAdapter adapter = new ShouywImgAdapter(activity, R.layout.item_shouye_category,
                rows("[{pictureurl:'" + server.url("start.png") + "'}]", new TypeToken<List<ShouyeHeadEntity.DataBean.CategoryPictureQrBean>>() {}.getType()));
        ImageView image = row(adapter, 0).findViewById(R.id.image_category);
        // Waits until the image holds a drawable other than one created from ic_zhanwei_loading01,
        // meaning the server picture has been set.
        waitFor(() -> image.getDrawable() != null && shadowOf(image.getDrawable()).getCreatedFromResId() != R.drawable.ic_zhanwei_loading01);
    }
}
