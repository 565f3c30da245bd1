/*
 * Lists system 3D schemes in a two-column grid, fetched ten rows per page from the 3D list
 * endpoint with issystem set to 1. Pages load from 1 on every resume and pull-down, and further
 * pages are appended when the adapter asks for more. The adapter is created on the first response.
 * Tapping a scheme opens one of two viewers with its data in a Bundle, chosen by its version. It
 * answers edit events for page index 3 with an empty selection and never shows checkboxes.
 */
package com.mall.dmkl.MyActivity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mall.Adapter.Sceme3DAdapter;
import com.mall.base.BaseFragment;
import com.mall.dmkl.Camera.Image3DHZShowActivity;
import com.mall.dmkl.Classify.SpaceItemDecoration;
import com.mall.dmkl.R;
import com.mall.model.EventBusSceme00Entity;
import com.mall.model.EventBusSceme01Entity;
import com.mall.model.Sceme3DEntity;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.mall.utils.RequestUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yolanda.nohttp.NoHttp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 描述：系统3D方案（方案中心第3页），分页列表，不可改名；点击打开方案
 */
public class SystemSceme3DFragment extends BaseFragment implements OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {

    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;

    private Sceme3DAdapter adapter = null;
    /**
     * The page counter starts at 1. A refresh resets it, and it advances only when rows arrive.
     */
    private int page = 1;
    private int rows = 10;

    /**
     * 系统方案不是用户的，不参与选择：不显示勾选框，编辑本页时回报空选择
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusSceme00Entity entity) {
        // This page's index is fixed at 3 here instead of coming from a method.
        if (entity.getItem_pos() == 3) {
            EventBus.getDefault().post(new EventBusSceme01Entity(false, new ArrayList<Map<String, Object>>()));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_classify, container, false);
        recyclerView = (RecyclerView) v.findViewById(R.id.recycle_goods);
        refreshLayout = (SmartRefreshLayout) v.findViewById(R.id.refreshLayout);
        // This registration is paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Pull-up paging is handled by the adapter's load-more, not by the refresh layout.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.addItemDecoration(new SpaceItemDecoration(15));
        return v;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads from page 1.
        load_list(true);
    }

    /**
     * version > 0 打开 Image3DHZShowActivity（六个面），其余打开 Scene3DDetailActivity
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The field is used because the parameter named adapter shadows it.
        Sceme3DEntity.DataBean.RowsBean item = this.adapter.getData().get(position);
        Bundle bundle = new Bundle();
        bundle.putString("d3url", item.getD3url());
        bundle.putString("picturename", item.getPicturename());
        // Concatenating with "" turns the number into text, so every extra in the bundle is a
        // String.
        bundle.putString("pictureid", "" + item.getPictureid());
        // A version of 1 opens the face viewer with the 3D id, the version and six face values. A
        // version of 0 or below opens Scene3DDetailActivity, which reads only d3url and
        // picturename.
        if (item.getVersion() > 0) {
            bundle.putString("qbbpicture3did", "" + item.getQbbpicture3did());
            bundle.putString("version", "" + item.getVersion());
            bundle.putString("top", item.getTop());
            bundle.putString("bottom", item.getBottom());
            bundle.putString("left", item.getLeft());
            bundle.putString("right", item.getRight());
            bundle.putString("front", item.getFront());
            bundle.putString("behind", item.getBehind());
            startActivity(Image3DHZShowActivity.class, bundle);
        } else {
            startActivity(Scene3DDetailActivity.class, bundle);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        load_list(false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        load_list(true);
    }

    /**
     * Posts page, rows and issystem=1 as a JSON body. doWork merges the rows and sets the
     * load-more state, and onFinally stops the refresh spinner.
     */
    private void load_list(final boolean isRefresh) {
        if (isRefresh) {
            page = 1;
        }
        mRequest = NoHttp.createStringRequest("https://api.example/dmkl/qbb_3D/selectPicture_3D", HttpIp.POST);
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("rows", rows);
        map.put("issystem", 1);
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(map));
        getRequest(new CustomHttpListener<Sceme3DEntity>(getActivity(), true, Sceme3DEntity.class) {

            @Override
            public void doWork(Sceme3DEntity result, String code) {
                List<Sceme3DEntity.DataBean.RowsBean> list = result.getData().getRows();
                // page grows only when rows come back. After page 1 returns 10 rows, the next
                // load-more asks for page 2.
                if (list.size() > 0) {
                    page += 1;
                }
                load_adapter(list, isRefresh);
                // If the total is 15, the first page holds 10 rows and load-more stays open. The
                // second page brings 5, so 15 >= 15 ends it.
                if (adapter.getData().size() >= result.getData().getTotal()) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
            }

            @Override
            public void onFinally(JSONObject result, String code, boolean isSuccess) {
                super.onFinally(result, code, isSuccess);
                // This runs after success or failure alike, so the spinner is stopped either way.
                refreshLayout.finishRefresh(true);
            }
        }, false);
    }

    private void load_adapter(List<Sceme3DEntity.DataBean.RowsBean> list, boolean isRefresh) {
        // Only the first response builds the adapter and its listeners. Later responses replace
        // the rows on a refresh or append them otherwise.
        if (adapter == null) {
            adapter = new Sceme3DAdapter(list, "系统方案");
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
            adapter.setOnLoadMoreListener(this, recyclerView);
            View view = getLayoutInflater().inflate(R.layout.item_list_emptyview, null);
            ((TextView) view.findViewById(R.id.empty_title)).setText("没有找到系统3D方案");
            adapter.setEmptyView(view);
        } else if (isRefresh) {
            adapter.setNewData(list);
        } else {
            adapter.addData(list);
        }
    }
}
