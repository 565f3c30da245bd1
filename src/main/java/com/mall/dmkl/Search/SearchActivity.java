/*
 * Searches goods by keyword and shows the results in a two-column grid, ten per page. Tapping
 * search stores the trimmed text in keyword and reloads from page 1. The adapter's load-more asks
 * for the next page with the stored keyword, so editing the box has no effect on paging until
 * search is tapped again. The empty view is attached only when a response arrives, so the
 * not-found text does not show before a search.
 */
package com.mall.dmkl.Search;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mall.Adapter.ShouyeGoodsAdapter;
import com.mall.base.BaseActivity;
import com.mall.dmkl.R;
import com.mall.model.ShouyeGoodsEntity;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.mall.utils.RequestUtils;
import com.yolanda.nohttp.NoHttp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：商品搜索：按关键词分页列出商品，点击进入详情
 */
public class SearchActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    private EditText ev_search;
    private ShouyeGoodsAdapter adapter_goods;
    private View mEmptyView;
    /**
     * The keyword of the last search, kept so that load-more repeats it.
     */
    private String keyword = "";
    private int page = 1;
    private int rows = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ShowTit("搜索");
        ev_search = (EditText) findViewById(R.id.edit_search);
        RecyclerView rv_goods = (RecyclerView) findViewById(R.id.recycle_goods);
        rv_goods.setLayoutManager(new GridLayoutManager(this, 2));
        // The adapter starts with no rows; rows come only from search responses.
        adapter_goods = new ShouyeGoodsAdapter(null);
        adapter_goods.setColumns("2");
        adapter_goods.setOnLoadMoreListener(this, rv_goods);
        mEmptyView = getLayoutInflater().inflate(R.layout.item_list_emptyview, null);
        ((TextView) mEmptyView.findViewById(R.id.empty_title)).setText("没有找到相关商品");
        rv_goods.setAdapter(adapter_goods);
        findViewById(R.id.text_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyword = ev_search.getText().toString().trim();
                load_goods(true);
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        load_goods(false);
    }

    private void load_goods(final boolean isRefresh) {
        if (isRefresh) {
            page = 1;
        }
        mRequest = NoHttp.createStringRequest(HttpIp.homeAllGoods, HttpIp.POST);
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("rows", rows);
        map.put("goodsname", keyword);
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(map));
        getRequest(new CustomHttpListener<ShouyeGoodsEntity>(this, true, ShouyeGoodsEntity.class) {
            @Override
            public void doWork(ShouyeGoodsEntity entity, String code) {
                // The empty view is set here, inside the response, so its text appears only after
                // a search has returned.
                adapter_goods.setEmptyView(mEmptyView);
                List<ShouyeGoodsEntity.DataBean.PageinfoBean.RowsBean> datas = entity.getData().getPageinfo().getRows();
                // page advances only when rows arrive, so an empty result keeps the same page
                // number.
                if (datas.size() > 0) {
                    page++;
                }
                // A new search replaces the list, and load-more appends to it.
                if (isRefresh) {
                    adapter_goods.setNewData(datas);
                } else {
                    adapter_goods.addData(datas);
                }
                // If the total is 15, page 1 brings 10 rows and load-more stays open. Page 2
                // brings 5, so 15 >= 15 ends it.
                if (adapter_goods.getData().size() >= entity.getData().getPageinfo().getTotal()) {
                    adapter_goods.loadMoreEnd();
                } else {
                    adapter_goods.loadMoreComplete();
                }
            }
        }, isRefresh);
    }
}
