/*
 * Lists the user's coupons for one status in a vertical list with pull-to-refresh. The status and
 * the empty-list text come from the arguments. Each load posts the status to the coupon endpoint
 * and replaces the whole list with the data in the reply. The base class's loadData hook and a
 * pull gesture both call the same load_list, and the refresh spinner is stopped when the request
 * finishes.
 */
package com.mall.dmkl.MyActivity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.mall.Adapter.CouponAdapter;
import com.mall.dmkl.Order.BaseOrderFragment;
import com.mall.dmkl.R;
import com.mall.model.CouponEntity;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.mall.utils.RequestUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yolanda.nohttp.NoHttp;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 描述：优惠券页面
 */
@SuppressLint("ValidFragment")
public class CouponFragment extends BaseOrderFragment implements OnRefreshListener {

    @Bind(R.id.recycle_goods)
    RecyclerView rv_order;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * These are built along with the fragment object. The adapter starts with no data and is
     * filled by setNewData on each load.
     */
    private LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
    private CouponAdapter adapter = new CouponAdapter(null,getActivity());
    /**
     * This stays empty until onCreate copies it from the arguments.
     */
    private String coupon_status = "";
    private String message = "";

    /**
     * The system makes the fragment again through this constructor; onCreate reads status and
     * message back from the arguments.
     */
    public CouponFragment() {
    }

    /**
     * status is sent as the request's "status" filter; message is the text shown when the list is
     * empty. Both travel in the arguments, so a fragment made again keeps them.
     */
    public CouponFragment(String status,String message) {
        this.coupon_status = status;
        this.message = message;
        Bundle bundle = new Bundle();
        bundle.putString("status", status);
        bundle.putString("message", message);
        setArguments(bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        coupon_status = getArguments().getString("status");
        message = getArguments().getString("message");
    }

    @Override
    public void initView() {
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_order.setLayoutManager(linearLayoutManager);
        rv_order.setAdapter(adapter);

        // The empty view shows the message from the arguments with a no-coupon image, so each
        // status can word its own empty state.
        View emptyView = getLayoutInflater().inflate(R.layout.item_list_emptyview, null);
        TextView empty_title = (TextView) emptyView.findViewById(R.id.empty_title);
        empty_title.setText(message);
        ImageView empty_image = (ImageView) emptyView.findViewById(R.id.empty_image);
        empty_image.setImageResource(R.drawable.ic_coupon_no_data);
        adapter.setEmptyView(emptyView);

        // The request has no paging, so only pull-to-refresh is offered.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        load_list();
    }

    @Override
    public void loadData() {
        load_list();
    }

    private void load_list() {
        mRequest = NoHttp.createStringRequest("https://api.shop.example/app/QbbUserDiscountCouponCtr/findUserDiscountCoupon", HttpIp.POST);
        Map<String, Object> maps = new HashMap<>();
        maps.put("status", coupon_status);
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(maps));
        getRequest(new CustomHttpListener<CouponEntity>(getActivity(), true, CouponEntity.class) {
            @Override
            public void doWork(CouponEntity entity, String code) {
                // The data is replaced, not appended, so a refresh never doubles the entries.
                adapter.setNewData(entity.getData());
            }

            @Override
            public void onFinally(JSONObject jsonObject, String code, boolean isSuccess) {
                super.onFinally(jsonObject, code, isSuccess);
                // This passes true whatever isSuccess is, so the spinner also stops after a failed
                // request.
                refreshLayout.finishRefresh(true);
            }
        }, false);
    }
}
