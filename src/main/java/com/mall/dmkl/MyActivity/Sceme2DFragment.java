/*
 * Lists the user's 2D schemes in a two-column grid, paging through a server endpoint ten rows at a
 * time, and lets items be ticked while edit mode is on. Subclasses change the page index it
 * answers to, the filter put into the request and the empty text, through getItemPos, putParams
 * and getEmptyText. An EventBusSceme00Entity for its own index sets edit mode and all ticks, then
 * posts EventBusSceme01Entity with the selection; a tick by click posts the same. Data reloads
 * from page 1 on each resume and pull-down, and the adapter's load-more appends the next page.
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
import com.mall.Adapter.Sceme2DAdapter;
import com.mall.base.BaseFragment;
import com.mall.dmkl.Classify.SpaceItemDecoration;
import com.mall.dmkl.R;
import com.mall.model.EventBusSceme00Entity;
import com.mall.model.EventBusSceme01Entity;
import com.mall.model.Sceme2DEntity;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.mall.utils.PreferencesUtils;
import com.mall.utils.RequestUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yolanda.nohttp.NoHttp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 描述：我的2D方案（方案中心第0页），分页列表，编辑时可勾选
 */
public class Sceme2DFragment extends BaseFragment implements OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {

    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;

    /**
     * This is the edit-mode flag. Item clicks change ticks only while it is true.
     */
    private boolean show_del = false;
    private Sceme2DAdapter adapter = null;
    /**
     * The next page to request, counted from 1. A refresh resets it to 1, and it advances only
     * when a response brings rows.
     */
    private int page = 1;
    private int rows = 10;

    /**
     * 本页在方案中心的序号
     */
    protected int getItemPos() {
        return 0;
    }

    /**
     * 我的方案按用户id查询
     */
    protected void putParams(Map<String, Object> map) {
        map.put("id", PreferencesUtils.getString(getActivity(), "qbb_userid", "0"));
    }

    protected String getEmptyText() {
        return "没有找到2D方案";
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusSceme00Entity entity) {
        // The adapter is created on the first response, so an event that comes earlier has nothing
        // to update and is dropped.
        if (adapter == null) {
            return;
        }
        // Only the page named by the event takes its settings. Every other instance of this class
        // clears its checkboxes, so at most one of them shows them.
        if (entity.getItem_pos() == getItemPos()) {
            show_del = entity.isShow_del();
            adapter.setShowCheck(show_del);
            for (Sceme2DEntity.DataBean.RowsBean item : adapter.getData()) {
                item.setChecked(entity.isCheck_all());
            }
            adapter.notifyDataSetChanged();
            // With refresh set, the list reloads from page 1 after the ticks are applied.
            if (entity.isRefresh()) {
                load_list(true);
            }
            // Listeners of EventBusSceme01Entity receive what the adapter reports from getAllCheck
            // and getCheckAllID after the change.
            EventBus.getDefault().post(new EventBusSceme01Entity(adapter.getAllCheck(), adapter.getCheckAllID()));
        } else {
            show_del = false;
            adapter.setShowCheck(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_classify, container, false);
        recyclerView = (RecyclerView) v.findViewById(R.id.recycle_goods);
        refreshLayout = (SmartRefreshLayout) v.findViewById(R.id.refreshLayout);
        // Registering here and unregistering in onDestroyView limits event handling to the time
        // the view exists.
        EventBus.getDefault().register(this);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Pull-up paging is left to the adapter's load-more, so the refresh layout handles only
        // pull-down.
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
        // Each return to the page reloads from page 1, so changes made elsewhere show up.
        load_list(true);
    }

    /**
     * 编辑时点击切换选中并回报选择
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (show_del) {
            // this.adapter is used because the parameter of the same name shadows the field.
            Sceme2DEntity.DataBean.RowsBean item = this.adapter.getData().get(position);
            item.setChecked(!item.isChecked());
            this.adapter.notifyItemChanged(position);
            EventBus.getDefault().post(new EventBusSceme01Entity(this.adapter.getAllCheck(), this.adapter.getCheckAllID()));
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
     * Builds a POST with page, rows and the subclass's filter as a JSON body. doWork then updates
     * the list and the load-more state, and onFinally stops the refresh spinner.
     */
    private void load_list(final boolean isRefresh) {
        if (isRefresh) {
            page = 1;
        }
        mRequest = NoHttp.createStringRequest("https://api.example/dmkl/qbb_2D/selectPicture_2D", HttpIp.POST);
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("rows", rows);
        putParams(map);
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(map));
        getRequest(new CustomHttpListener<Sceme2DEntity>(getActivity(), true, Sceme2DEntity.class) {

            @Override
            public void doWork(Sceme2DEntity result, String code) {
                List<Sceme2DEntity.DataBean.RowsBean> list = result.getData().getRows();
                // page grows only when rows come back, so an empty result asks for the same page
                // on the next load-more. For example, after page 1 returns 10 rows, page becomes
                // 2.
                if (list.size() > 0) {
                    page += 1;
                }
                load_adapter(list, isRefresh);
                // Rows held are compared with the server total. With a total of 23, two pages hold
                // 20 rows and load-more stays open; the third page brings 23, which ends it.
                if (adapter.getData().size() >= result.getData().getTotal()) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
            }

            @Override
            public void onFinally(JSONObject result, String code, boolean isSuccess) {
                super.onFinally(result, code, isSuccess);
                // This runs after success or failure alike, so the pull-down spinner is stopped
                // either way.
                refreshLayout.finishRefresh(true);
            }
        }, false);
    }

    private void load_adapter(List<Sceme2DEntity.DataBean.RowsBean> list, boolean isRefresh) {
        // The first response creates the adapter with its rows and wires the click, load-more and
        // empty views. Later responses replace the rows on a refresh or append them on load-more.
        if (adapter == null) {
            adapter = new Sceme2DAdapter(list);
            adapter.setShowCheck(show_del);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
            adapter.setOnLoadMoreListener(this, recyclerView);
            View view = getLayoutInflater().inflate(R.layout.item_list_emptyview, null);
            ((TextView) view.findViewById(R.id.empty_title)).setText(getEmptyText());
            adapter.setEmptyView(view);
        } else if (isRefresh) {
            adapter.setNewData(list);
        } else {
            adapter.addData(list);
        }
    }
}
