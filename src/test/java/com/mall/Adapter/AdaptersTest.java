/*
 * Robolectric tests that bind each RecyclerView adapter to rows parsed from JSON literals. They
 * check the bound views, the click callbacks and, for the community list, the like count stored on
 * the test server. Each test parses its data with rows and attaches the adapter with host. It then
 * calls row, which idles the main looper and lays the list out so the requested holder exists.
 * Rows are fetched again after each change because row runs layout again and may return a rebound
 * view. The server, login, text lookup and waiting helpers come from TestBase.
 */
package com.mall.Adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mall.base.App;
import com.mall.dmkl.R;
import com.mall.dmkl.TestBase;
import com.mall.model.CartEntity;
import com.mall.model.ClassifyEntity;
import com.mall.model.ClassifyPopEntity;
import com.mall.model.CommissionListEntity;
import com.mall.model.CommunityEntity;
import com.mall.model.CouponDetailEntity;
import com.mall.model.LogisticsEntity;
import com.mall.model.MessageEntity;
import com.mall.model.RequestEntity;
import com.mall.model.ShouyeGoodsEntity;
import com.mall.model.ShouyeHeadEntity;
import com.mall.model.walletDetailEntity;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.mall.utils.ScreenUtil;
import com.sackcentury.shinebuttonlib.ShineButton;
import com.yolanda.nohttp.NoHttp;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The RecyclerView adapters, each given a few rows in a plain activity. */
public class AdaptersTest extends TestBase {

    /**
     * setup() takes the activity through create, start and resume. JUnit makes a new test instance
     * for each method, so each test gets its own activity.
     */
    private Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Gson's fromJson(String, Type) parses leniently, which lets the literals in these tests use
     * unquoted keys and single-quoted strings.
     */
    static <T> List<T> rows(String json, Type type) {
        return new Gson().fromJson(json, type);
    }

    /** Shows the adapter in a vertical list and returns the list. */
    RecyclerView host(RecyclerView.Adapter adapter) {
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        rv.setAdapter(adapter);
        // Making the list the activity's content attaches it to a window.
        activity.setContentView(rv);
        // Runs the tasks posted to the main looper during attachment before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
        return rv;
    }

    /** The row at the position, after laying the list out on a 1080x1920 screen. */
    static View row(RecyclerView rv, int position) {
        // Idling first applies pending adapter notifications and posted UI updates before the
        // layout pass.
        shadowOf(Looper.getMainLooper()).idle();
        // An exact 1080x1920 measure and layout make the RecyclerView create and bind a holder for
        // every row that fits. A position outside that area has no holder, and the return line
        // then throws a NullPointerException.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void communityLikeReachesServer() {
        // Logs in before any server request is made from the rows.
        loginAs("13800000001");
        // Post 301 has a sized picture and islikes 0. Post 302 has no pictures and islikes 1. So
        // the picture view shows only in the first row, and the like button is checked only in the
        // second.
        List<CommunityEntity.DataBean.RowsBean> data = rows("[{communityid:301,title:'客厅窗帘实拍',name:'张三',likes:5,islikes:0,"
                + "createtime:'2026-12-01',wide:400,hight:600,qbbPictures:[{pictureurl:'" + server.url("start.png") + "'}]},"
                + "{communityid:302,title:'卧室墙布搭配',name:'李四',likes:2,islikes:1,createtime:'2026-12-02',qbbPictures:[]}]",
                new TypeToken<List<CommunityEntity.DataBean.RowsBean>>() {}.getType());
        RecyclerView rv = host(new CommunityAdapter(data, activity));
        View first = row(rv, 0), second = row(rv, 1);
        assertEquals("客厅窗帘实拍", text(first, R.id.title_commity));
        assertEquals("5", text(first, R.id.text_zan_num));
        assertFalse(((ShineButton) first.findViewById(R.id.button_zan)).isChecked());
        assertTrue(((ShineButton) second.findViewById(R.id.button_zan)).isChecked());
        assertEquals(View.VISIBLE, first.findViewById(R.id.image_commity).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.image_commity).getVisibility());

        // Liking an unliked post is stored on the server (5 becomes 6) and announced by a toast;
        // the row is then read again.
        first.findViewById(R.id.button_zan).performClick();
        waitForToast("点赞成功");
        assertEquals(6, server.find("communities", "communityid", 301).get("likes").getAsInt());
        // Lets the UI update from the success callback reach the row before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("6", text(row(rv, 0), R.id.text_zan_num));
        assertTrue(((ShineButton) row(rv, 0).findViewById(R.id.button_zan)).isChecked());

        // A second tap on the now-liked post undoes the like: the stored count goes from 6 back to
        // 5, and so does the label.
        row(rv, 0).findViewById(R.id.button_zan).performClick();
        waitForToast("已取消点赞");
        assertEquals(5, server.find("communities", "communityid", 301).get("likes").getAsInt());
        assertEquals("5", text(row(rv, 0), R.id.text_zan_num));
        // the row rebound to a post whose picture has no size shows that post's picture
        ImageView picture = row(rv, 0).findViewById(R.id.image_commity);
        // The first picture must finish loading so the replacement can be told apart from it.
        waitFor(() -> picture.getDrawable() != null);
        Drawable old = picture.getDrawable();
        // The replacement post has only a picture URL, with no wide or hight, which is the case
        // this rebind covers.
        data.set(0, new Gson().fromJson("{qbbPictures:[{pictureurl:'" + server.url("goods_red.png") + "'}]}", CommunityEntity.DataBean.RowsBean.class));
        // Without an item animator, notifyItemChanged rebinds the same holder instead of a
        // change-animation copy, so picture stays the view on screen.
        rv.setItemAnimator(null);
        rv.getAdapter().notifyItemChanged(0);
        waitFor(() -> picture.getDrawable() != null && picture.getDrawable() != old);
        // an answer that is not JSON still ends the request, as a failure
        final boolean[] ok = {true};
        // The static mRequest is pointed at a POST to an HTML page before getRequest is called, so
        // the answer is not JSON.
        CommunityAdapter.mRequest = NoHttp.createStringRequest(server.url("home_story.html"), HttpIp.POST);
        ((CommunityAdapter) rv.getAdapter()).getRequest(new CustomHttpListener<RequestEntity>(activity, true, RequestEntity.class) {
            public void doWork(RequestEntity o, String status) {
            }

            // ok starts as true, so the wait below ends only once a failed finish is reported.
            public void onFinally(JSONObject body, String status, boolean isSuccess) {
                ok[0] = isSuccess;
            }
        }, false);
        waitFor(() -> !ok[0]);
    }

    /**
     * Returns the resource id that a view's background drawable was inflated from, read through
     * Robolectric's drawable shadow, so backgrounds can be compared by id.
     */
    static int res(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /**
     * Same as res, but for the drawable set on the ImageView with the given id inside row.
     */
    static int image(View row, int id) {
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void classifyPopHeadersAndItems() {
        // Three category beans: the first is checked and the third has hide false. Headers are
        // added around them, so the adapter gets a mixed list.
        List<ClassifyEntity.DataBean.QbbCategoryQrsBean> beans = rows("[{categoryName:'现代',check:true,hide:true},"
                + "{categoryName:'欧式',check:false,hide:true},{categoryName:'田园',check:false,hide:false}]",
                new TypeToken<List<ClassifyEntity.DataBean.QbbCategoryQrsBean>>() {}.getType());
        List<ClassifyPopEntity> data = new ArrayList<>();
        // The resulting positions are a header at 0, categories at 1 to 3, and headers at 4 and 5.
        // The asserts show header 0 (true, true) with the top image, header 4 (false, false) with
        // none and header 5 (true, false) with the bottom image.
        data.add(new ClassifyPopEntity(true, "风格", true, true));
        for (ClassifyEntity.DataBean.QbbCategoryQrsBean b : beans) data.add(new ClassifyPopEntity(b));
        data.add(new ClassifyPopEntity(true, "空间", false, false));
        data.add(new ClassifyPopEntity(true, "材质", true, false));
        RecyclerView rv = host(new ClassifyPopAdapter(activity, data));
        assertEquals("风格", text(row(rv, 0), R.id.text_classify_title));
        assertEquals(View.VISIBLE, row(rv, 0).findViewById(R.id.image_t_and_b).getVisibility());
        assertEquals(R.drawable.ic_classify_top, image(row(rv, 0), R.id.image_t_and_b));
        assertEquals(View.GONE, row(rv, 4).findViewById(R.id.image_t_and_b).getVisibility());
        assertEquals(R.drawable.ic_classify_bottom, image(row(rv, 5), R.id.image_t_and_b));
        TextView checked = row(rv, 1).findViewById(R.id.text_classify_pop_name);
        TextView plain = row(rv, 2).findViewById(R.id.text_classify_pop_name);
        assertEquals("现代", checked.getText().toString());
        // A checked category gets the shape_circle_zhuti_5 background and zhutise text colour. An
        // unchecked one gets the hui background and qbb_nav colour.
        assertEquals(R.drawable.shape_circle_zhuti_5, res(checked));
        assertEquals(activity.getResources().getColor(R.color.zhutise), checked.getCurrentTextColor());
        assertEquals(R.drawable.shape_circle_hui_5, res(plain));
        assertEquals(activity.getResources().getColor(R.color.qbb_nav), plain.getCurrentTextColor());
        // visible when isHide() is true
        assertEquals(View.GONE, row(rv, 3).findViewById(R.id.text_classify_pop_name).getVisibility());
    }

    @Test
    public void commissionRow() {
        // One commission row. The order id, given as a JSON number, shows as its plain digits, the
        // amount 12.5 shows as "￥12.5", and the pay-type icon is hidden.
        RecyclerView rv = host(new CommissionAdapter(rows("[{inviteesname:'王五',mallorderid:20261201001,updatetime:'2026-12-01 12:00:00',comission:12.5}]",
                new TypeToken<List<CommissionListEntity.DataBean.RowsBean>>() {}.getType())));
        View row = row(rv, 0);
        assertEquals(View.GONE, row.findViewById(R.id.image_pay_type).getVisibility());
        assertEquals("王五", text(row, R.id.text_commission_title));
        assertEquals("20261201001", text(row, R.id.text_commission_number));
        assertEquals("2026-12-01 12:00:00", text(row, R.id.text_commission_time));
        assertEquals("￥12.5", text(row, R.id.text_commission_price));
    }

    @Test
    public void commitOrderRowsTagsAndCouponClick() {
        // The first order is width-based (isWidth 1), with one accessory and one craft group in
        // which only the first item has status true. The second order has isWidth -1 and no
        // accessories or crafts.
        List<CartEntity.DataBean> data = rows("[{goodsName:'遮光布',goodsItemName:'米白',goodsItemPresentPrice:35.5,goodsItemUnit:'米',"
                + "buyNumber:2.5,cacheAmmount:88.75,check:true,coupon_name:'满100减10',coupon_discount:'-￥10',coupon_discountamount:10,"
                + "isWidth:1,width:'2.5',height:'2.7',technologyQr:[{technologyName:'挂钩',technologyNumber:20,technologyUnit:'个'}],"
                + "craftQr:[{craftName:'工艺',craftItemQrList:[{craftItemName:'韩褶',status:true},{craftItemName:'打孔',status:false}]}]},"
                + "{goodsName:'墙布',goodsItemName:'灰',goodsItemPresentPrice:20,goodsItemUnit:'平方',buyNumber:10,cacheAmmount:200,"
                + "coupon_discountamount:5.5,isWidth:-1,technologyQr:[],craftQr:[]}]",
                new TypeToken<List<CartEntity.DataBean>>() {}.getType());
        CommitOrderAdapter adapter = new CommitOrderAdapter(data, activity);
        final int[] clicked = {-9};
        adapter.setOnItemYHQClickListener((view, position) -> clicked[0] = position);
        RecyclerView rv = host(adapter);
        View first = row(rv, 0);
        assertEquals("遮光布", text(first, R.id.goodsName));
        assertEquals("￥35.5", text(first, R.id.unitPrice));
        // The unit label is the item unit after a slash, followed by the quantity caption. The
        // quantity 2.5 then shows with the same unit.
        assertEquals("/米  数量：", text(first, R.id.goodsItemUnit));
        assertEquals("2.5米", text(first, R.id.sumWidyh));
        assertEquals("88.75", text(first, R.id.text_all_price));
        assertTrue(((CheckBox) first.findViewById(R.id.check_item)).isChecked());
        assertEquals("-￥10", text(first, R.id.text_coupon_price));
        // coupon_discountamount 10 is printed as a double, hence "10.0".
        assertEquals("10.0", text(first, R.id.text_order_price));
        // The accessory text is the name, the number as a double and the unit, with a comma after
        // each accessory.
        assertEquals("辅料：挂钩20.0个,", text(first, R.id.text_fuliao));
        ViewGroup tags = first.findViewById(R.id.tagflow_cart);
        // isWidth 1 adds a width tag and a height tag. Each craft item with status true adds one
        // more tag, while the item with status false adds nothing, giving 3.
        assertEquals(3, tags.getChildCount());
        assertEquals("宽：2.5米", ((TextView) tags.getChildAt(0)).getText().toString());
        assertEquals("高：2.7米", ((TextView) tags.getChildAt(1)).getText().toString());
        assertEquals("工艺：韩褶", ((TextView) tags.getChildAt(2)).getText().toString());
        View second = row(rv, 1);
        // With no accessories the accessory line is hidden, and isWidth -1 with no crafts leaves
        // no tags.
        assertEquals(View.GONE, second.findViewById(R.id.text_fuliao).getVisibility());
        assertEquals(0, ((ViewGroup) second.findViewById(R.id.tagflow_cart)).getChildCount());
        // the listener gets the holder position less one
        second.findViewById(R.id.linear_yhq).performClick();
        assertEquals(0, clicked[0]);
        // 15.5 matches 10 + 5.5, the coupon_discountamount of both orders.
        assertEquals(15.5, adapter.getCheckAllPrice(), 1e-9);
        // a note field rebound to another order shows and keeps that order's note
        ((TextView) first.findViewById(R.id.edit_coupon_liuyan)).setText("周六送货");
        // Same reason as in the community test: the rebind must reuse the holder whose note field
        // is read next.
        rv.setItemAnimator(null);
        // After the swap, position 0 holds the second order, which has no note, and position 1
        // holds the first.
        Collections.swap(data, 0, 1);
        adapter.notifyItemRangeChanged(0, 2);
        TextView note = row(rv, 0).findViewById(R.id.edit_coupon_liuyan);
        assertEquals("", note.getText().toString());
        note.setText("放门口");
        // Each order keeps its own note. The first order, now at index 1, still has the text typed
        // before the swap, and the text typed afterwards lands on the order now at index 0.
        assertEquals("周六送货", data.get(1).getOrdercontent());
        assertEquals("放门口", data.get(0).getOrdercontent());
    }

    @Test
    public void couponDetailRowsAndGetButton() {
        // Coupon 71 is type 1 with goodsid '0' and usercount 0 below userper 1. Coupon 72 is type
        // 2, tied to goods id '9', with usercount equal to userper.
        List<CouponDetailEntity.DataBean.RowsBean> data = rows("[{discountcouponid:71,type:1,linkrule:'10',beyond:'100',name:'满减券',goodsid:'0',"
                + "starttime:'2026-12-01',endtime:'2026-12-31',usercount:0,userper:1},"
                + "{discountcouponid:72,type:2,discount:'8',limit:'50',name:'折扣券',goodsid:'9',starttime:'a',endtime:'b',usercount:1,userper:1}]",
                new TypeToken<List<CouponDetailEntity.DataBean.RowsBean>>() {}.getType());
        CouponDetailAdapter adapter = new CouponDetailAdapter(data, activity);
        final String[] got = {null};
        adapter.setOnItemCheckListener(id -> got[0] = id);
        RecyclerView rv = host(adapter);
        View first = row(rv, 0), second = row(rv, 1);
        // Type 1 builds the price from linkrule and the condition from beyond, here 10 and 100.
        assertEquals("￥10", text(first, R.id.text_coupon_price_name));
        assertEquals("满100元可用", text(first, R.id.text_coupon_price_message));
        // goodsid '0' gives the all-goods text; the second row's goodsid '9' gives an empty text.
        assertEquals("全场通用", text(first, R.id.text_coupon_message));
        // The validity text is the start time and end time joined by 至.
        assertEquals("2026-12-01至2026-12-31", text(first, R.id.text_coupon_time));
        // A usercount below userper shows the get button and hides the image; the second row, with
        // equal counts, shows the reverse.
        assertEquals(View.VISIBLE, first.findViewById(R.id.text_get_coupon).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.coupon_image).getVisibility());
        // Type 2 builds the price from discount and the condition from limit, here 8 and 50.
        assertEquals("8折", text(second, R.id.text_coupon_price_name));
        assertEquals("限50元内可用", text(second, R.id.text_coupon_price_message));
        assertEquals("", text(second, R.id.text_coupon_message));
        assertEquals(View.GONE, second.findViewById(R.id.text_get_coupon).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.coupon_image).getVisibility());
        first.findViewById(R.id.text_get_coupon).performClick();
        // The listener receives the coupon id as a string, not the row position.
        assertEquals("71", got[0]);
    }

    @Test
    public void feedbackImagesAndDelete() {
        List<String> data = new ArrayList<>(Arrays.asList(server.url("start.png"), server.url("start.png")));
        // 200 is the side length given to each picture; both the width and the height of its
        // layout params take it.
        FeedbackAdapter adapter = new FeedbackAdapter(200, data);
        final int[] deleted = {-1};
        adapter.setOnItemClearnClickListener((view, position) -> deleted[0] = position);
        RecyclerView rv = host(adapter);
        View image = row(rv, 1).findViewById(R.id.image_item);
        assertEquals(200, image.getLayoutParams().width);
        assertEquals(200, image.getLayoutParams().height);
        assertEquals(View.VISIBLE, row(rv, 1).findViewById(R.id.image_clearn).getVisibility());
        // The delete icon reports its row's position, here 1.
        row(rv, 1).findViewById(R.id.image_clearn).performClick();
        assertEquals(1, deleted[0]);
    }

    @Test
    public void logisticsPhoneOffersCallAndCopy() {
        // The first station text holds two 11-digit numbers starting with 1, and each becomes a
        // clickable span. The second text has none.
        RecyclerView rv = host(new LogisticsAdapter(activity, rows("[{acceptTime:'2026-12-03 08:00',acceptStation:'派件员13812345678，站点15900001111'},"
                + "{acceptTime:'2026-12-02',acceptStation:'已发货'}]", new TypeToken<List<LogisticsEntity.DataBean>>() {}.getType())));
        assertEquals("2026-12-03 08:00", text(row(rv, 0), R.id.text_time));
        assertEquals("已发货", text(row(rv, 1), R.id.text_address));
        Spanned station = (Spanned) ((TextView) row(rv, 0).findViewById(R.id.text_address)).getText();
        ClickableSpan[] spans = station.getSpans(0, station.length(), ClickableSpan.class);
        assertEquals(2, spans.length);
        assertEquals("13812345678", station.subSequence(station.getSpanStart(spans[0]), station.getSpanEnd(spans[0])).toString());

        // Tapping a number opens a dialog sheet. Item 0 dials the number and item 1 copies it.
        spans[0].onClick(row(rv, 0));
        ListView sheet = sheet();
        sheet.performItemClick(sheet.getAdapter().getView(0, null, sheet), 0, 0);
        // The intent matches what qbbUtils.Phonekefu builds: ACTION_DIAL with a tel: URI holding
        // the tapped number.
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13812345678", dial.getDataString());

        spans[1].onClick(row(rv, 0));
        sheet = sheet();
        sheet.performItemClick(sheet.getAdapter().getView(1, null, sheet), 1, 1);
        // Copying puts the second number on the clipboard, shows a toast and closes the sheet.
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("15900001111", cm.getPrimaryClip().getItemAt(0).getText().toString());
        waitForToast("已复制");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Returns the first ListView directly inside the root child of the latest dialog's content
     * view. It fails if that dialog isn't showing or has no such list; lists nested deeper are not
     * searched.
     */
    static ListView sheet() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ViewGroup root = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof ListView) return (ListView) root.getChildAt(i);
        }
        throw new AssertionError("no items");
    }

    @Test
    public void messageRowsShowUnread() {
        RecyclerView rv = host(new MessageLogisticsAdapter(rows("[{messagetitle:'发货通知',createtime:'12-03',messagecontent:'您的订单已发货',readstatus:0},"
                + "{messagetitle:'退款',createtime:'12-01',messagecontent:'已退款',readstatus:1}]",
                new TypeToken<List<MessageEntity.DataBean>>() {}.getType())));
        assertEquals("发货通知", text(row(rv, 0), R.id.text_title));
        assertEquals("您的订单已发货", text(row(rv, 0), R.id.text_goods_content));
        // readstatus 0 shows the unread marker. readstatus 1 makes it INVISIBLE rather than GONE,
        // so the marker still takes up its space.
        assertEquals(View.VISIBLE, row(rv, 0).findViewById(R.id.view_readstatus).getVisibility());
        assertEquals(View.INVISIBLE, row(rv, 1).findViewById(R.id.view_readstatus).getVisibility());
    }

    @Test
    public void shouyeCategoryLoadsPicture() {
        RecyclerView rv = host(new ShouyeCategoryAdapter(rows("[{pictureurl:'" + server.url("start.png") + "'}]",
                new TypeToken<List<ShouyeHeadEntity.DataBean.CategoryPictureQrBean>>() {}.getType())));
        ImageView image = row(rv, 0).findViewById(R.id.image_category);
        // Passes once a drawable has been set on the category image.
        waitFor(() -> image.getDrawable() != null);
    }

    @Test
    public void walletDetailGroupsAndEntries() {
        // The first day is expanded (show true) and has two entries; the second is collapsed and
        // has none.
        List<walletDetailEntity.DataBean> data = rows("[{paytime:'2026-12-03',show:true,qbbMallOrderWras:["
                + "{ordercontent:'余额充值',orderammount:100,paytime:'2026-12-03 09:05:07'},"
                + "{ordercontent:'购买窗帘',orderammount:35.5,paytime:'2026-12-03 10:00:00'}]},"
                + "{paytime:'2026-12-01',show:false,qbbMallOrderWras:[]}]",
                new TypeToken<List<walletDetailEntity.DataBean>>() {}.getType());
        RecyclerView rv = host(new WalletDetailAdapter(activity, data));
        View open = row(rv, 0), closed = row(rv, 1);
        assertEquals("2026-12-03", text(open, R.id.text_time));
        // An expanded group shows ic_classify_bottom and its entry list. A collapsed group hides
        // the list and shows ic_classify_top.
        assertEquals(R.drawable.ic_classify_bottom, image(open, R.id.image_play));
        assertEquals(View.GONE, closed.findViewById(R.id.listview_wall_content).getVisibility());
        assertEquals(R.drawable.ic_classify_top, image(closed, R.id.image_play));
        ListView list = open.findViewById(R.id.listview_wall_content);
        // Calling getView with no recycled view inflates each inner entry on its own.
        View charge = list.getAdapter().getView(0, null, list), pay = list.getAdapter().getView(1, null, list);
        // The recharge entry shows +, the zhutise colour and the first list icon. The purchase
        // entry shows -, qbb_nav and the second icon. Amounts print as doubles, for example 100 as
        // 100.0.
        assertEquals("+￥100.0", text(charge, R.id.text_price));
        assertEquals(activity.getResources().getColor(R.color.zhutise), ((TextView) charge.findViewById(R.id.text_price)).getCurrentTextColor());
        assertEquals(R.drawable.ic_wallet_detail_list, image(charge, R.id.image_pay_type));
        assertEquals("2026-12-03 09:05:07", text(charge, R.id.text_time));
        assertEquals("-￥35.5", text(pay, R.id.text_price));
        assertEquals(activity.getResources().getColor(R.color.qbb_nav), ((TextView) pay.findViewById(R.id.text_price)).getCurrentTextColor());
        assertEquals(R.drawable.ic_wallet_detail_list2, image(pay, R.id.image_pay_type));
    }

    @Test
    public void chooseGoodsSizesByColumnsAndListsChecked() {
        List<ShouyeGoodsEntity.DataBean.PageinfoBean.RowsBean> data = rows("[{goodsId:1,goodsname:'遮光窗帘',ischeck:true},"
                + "{goodsId:2,goodsname:'纱帘',ischeck:false}]", new TypeToken<List<ShouyeGoodsEntity.DataBean.PageinfoBean.RowsBean>>() {}.getType());
        ChooseGoodsAdapter adapter = new ChooseGoodsAdapter(data);
        RecyclerView rv = host(adapter);
        // The expected width is the screen width less 20dp. With one column the picture is w by
        // 2w/5, so w = 1000 gives 1000x400.
        int w = App.ScreenWidth - ScreenUtil.dip2px(App.mInstance, 20f);
        View image = row(rv, 0).findViewById(R.id.image_goods);
        assertEquals(w, image.getLayoutParams().width);
        assertEquals(w * 2 / 5, image.getLayoutParams().height);
        assertEquals("遮光窗帘", text(row(rv, 0), R.id.goods_name));
        assertTrue(((CheckBox) row(rv, 0).findViewById(R.id.check_item)).isChecked());
        assertFalse(((CheckBox) row(rv, 1).findViewById(R.id.check_item)).isChecked());
        // With two columns each picture becomes a square of w/2, for example 500x500 when w =
        // 1000.
        adapter.setColumns("2");
        image = row(rv, 1).findViewById(R.id.image_goods);
        assertEquals(w / 2, image.getLayoutParams().width);
        assertEquals(w / 2, image.getLayoutParams().height);
        // getCheckAllID returns the checked row objects themselves, here only the first.
        assertEquals(Arrays.asList(data.get(0)), adapter.getCheckAllID());
    }
}
