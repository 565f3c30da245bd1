/*
 * Shows a paged, two-column goods grid loaded from a URL passed to newInstance. onCreateView binds
 * the views, resets the load state and calls Load_list, which starts the first load only once the
 * view is prepared and the fragment is visible. load_sceme posts page and rows as JSON.
 * Pull-to-refresh restarts at page 1 and replaces the data, while the adapter's load-more listener
 * fetches the next page and appends it. The first reply creates the adapter, attaches it to the
 * grid and sets its columns. After each reply, the adapter is told whether more pages remain.
 */
package com.mall.dmkl.MyActivity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.mall.Adapter.ShouyeGoodsAdapter;
import com.mall.dmkl.Classify.BaseclassifyFragment;
import com.mall.dmkl.R;
import com.mall.model.ShouyeGoodsEntity;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yolanda.nohttp.NoHttp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 商品相关方案
 */
public class FragmentSceme extends BaseclassifyFragment implements OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * This is the argument key under which newInstance stores the request URL for onCreate to read
     * back.
     */
    private static final String SCEME_URL = "SCEME_URL";

    @Bind(R.id.recycle_goods)
    RecyclerView rv_goods;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
    /**
     * This is the next page to request, starting from 1; rows is the page size sent with every
     * request.
     */
    private int page = 1;
    private int rows = 10;
    private ShouyeGoodsAdapter adapter_goods = null;
    private String request_url = "";

    public static FragmentSceme newInstance(String url) {
        FragmentSceme sceme = new FragmentSceme();
        Bundle bundle = new Bundle();
        bundle.putString(SCEME_URL, url);
        sceme.setArguments(bundle);
        return sceme;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        request_url = getArguments().getString(SCEME_URL);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_classify, container, false);
        ButterKnife.bind(this, rootview);
        // A view made again is set up and loaded like the first, with its own layout manager.
        mHasLoadedOnce = false;
        // A null adapter makes the next reply build a new one and attach it to the newly inflated
        // RecyclerView.
        adapter_goods = null;
        gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        mIsprepared = true;

        Load_list();

        return rootview;
    }

    @Override
    protected void Load_list() {
        // Only the first call that finds the view both prepared and visible loads data; later
        // calls do nothing until the view is made again.
        if (mIsprepared && mIsVisible && !mHasLoadedOnce) {
            mHasLoadedOnce = true;

            // Paging runs through the adapter's load-more listener, so the layout's own load-more
            // is turned off.
            refreshLayout.setEnableLoadMore(false);
            refreshLayout.setOnRefreshListener(this);

            load_sceme(true);
        }
    }

    private void load_adapter(List<ShouyeGoodsEntity.DataBean.PageinfoBean.RowsBean> datas , boolean isRefresh,String columns) {
        if (adapter_goods == null) {
            // Columns from the reply are applied only here, when the adapter is first built; later
            // replies leave them unchanged.
            adapter_goods = new ShouyeGoodsAdapter(datas);
            adapter_goods.setOnLoadMoreListener(this, rv_goods);

            View mEmptyView = getLayoutInflater().inflate(R.layout.item_list_emptyview, null);
            adapter_goods.setEmptyView(mEmptyView);
            rv_goods.setLayoutManager(gridLayoutManager);
            rv_goods.setAdapter(adapter_goods);
            adapter_goods.setColumns(columns);
        } else {
            if (isRefresh) {
                adapter_goods.setNewData(datas);
            } else {
                adapter_goods.addData(datas);
            }
        }
    }


    @Override
    public void onLoadMoreRequested() {
        load_sceme(false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        load_sceme(true);
    }

    private void load_sceme(final boolean isRefresh) {
        if (isRefresh) {
            // The page is reset before the request is built, so a refresh always asks for page 1.
            page = 1;
        }

        // Each load builds a new request into the shared mRequest field, using the URL read from
        // the arguments.
        mRequest = NoHttp.createStringRequest(request_url, HttpIp.POST);
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("rows", rows);
        mRequest.setDefineRequestBodyForJson(new Gson().toJson(map));
        getRequest(new CustomHttpListener<ShouyeGoodsEntity>(getActivity(), true, ShouyeGoodsEntity.class) {
            @Override
            public void doWork(ShouyeGoodsEntity entity, String code) {

                String columns = entity.getData().getColumns();
                int rows_total = entity.getData().getPageinfo().getTotal();
                List<ShouyeGoodsEntity.DataBean.PageinfoBean.RowsBean> datas = entity.getData().getPageinfo().getRows();

                // The page moves on only for a non-empty reply of at most rows items, so an empty
                // reply makes the next load ask for the same page again.
                if (datas.size() > 0 && datas.size() <= rows) {
                    page++;
                }
                // The adapter's size after this step decides the load-more outcome. For example,
                // with rows 10 and a total of 25, replies of 10, 10 and 5 items leave 10, 20 and
                // then 25 items. The first two report loadMoreComplete when code is "0", and the
                // third reports loadMoreEnd. Any other code before the end reports loadMoreFail.
                load_adapter(datas, isRefresh,columns);

                //如果adapter中的数据大于或等于后台的总数,直接显示LoadEnd
                if (adapter_goods.getData().size() >= rows_total) {
                    adapter_goods.loadMoreEnd();
                } else if (TextUtils.equals("0", code)) {
                    adapter_goods.loadMoreComplete();
                } else {
                    adapter_goods.loadMoreFail();
                }
            }

            @Override
            public void onFinally(JSONObject jsonObject, String code, boolean isSuccess) {
                super.onFinally(jsonObject, code, isSuccess);
                // This passes true whatever isSuccess is, so the spinner stops after load-more
                // requests and failed requests too.
                refreshLayout.finishRefresh(true);
            }
        }, false);
    }


}
