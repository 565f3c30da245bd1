/*
 * Shows the user's 3D schemes in a two-column grid with pull-to-refresh and paged loading.
 * load_list posts a page request, and its callback moves the page counter on and hands the rows to
 * load_adapter, which builds the adapter or replaces or appends rows. Through EventBus the host
 * activity sends EventBusSceme00Entity to switch check-box mode, select all or reload, and the
 * fragment answers with EventBusSceme01Entity carrying the all-checked flag and the selected IDs.
 * A tap on an item either toggles its check or opens a viewer, and a tap on a title opens a rename
 * dialog that updates that one row.
 */
package com.mall.dmkl.MyActivity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mall.Adapter.Sceme3DAdapter;
import com.mall.base.BaseFragment;
import com.mall.dmkl.Camera.Image3DHZShowActivity;
import com.mall.dmkl.Camera.SchemeDialog;
import com.mall.dmkl.Classify.SpaceItemDecoration;
import com.mall.dmkl.R;
import com.mall.model.EventBusSceme00Entity;
import com.mall.model.EventBusSceme01Entity;
import com.mall.model.RequestEntity;
import com.mall.model.Sceme3DEntity;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.mall.utils.PreferencesUtils;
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

/*
  3D方案界面
 */

public class Sceme3DFragment extends BaseFragment implements OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {


    @Bind(R.id.recycle_goods)
    RecyclerView recyclerView;

    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * True while rows show check boxes, so taps toggle selection instead of opening a scheme;
     * onEvent sets it and load_adapter applies it to a new adapter.
     */
    private boolean show_del = false;

    /**
     * Null until the first list answer after each onCreateView; onEvent and load_adapter branch on
     * that.
     */
    private Sceme3DAdapter adapter = null;

    /**
     * Next page to request: load_list resets it to 1 on refresh and doWork raises it after a
     * non-empty answer. rows is the page size sent with each request.
     */
    private int page = 1;
    private int rows = 10;

    private GridLayoutManager gridLayoutManager;

    /**
     * Index 1 is this fragment's slot in ScemeActivity's pager, so only events for that tab change
     * selection; events for any other tab switch check mode off here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusSceme00Entity entity) {
        // Before the first answer there are no rows: nothing is selected, and load_adapter shows
        // the check boxes as show_del says.
        if(adapter == null){
            show_del = entity.getItem_pos() == 1 && entity.isShow_del();
            // Replies with an unchecked select-all flag and an empty list, so the activity's
            // counter reads zero selected.
            if(entity.getItem_pos() == 1){
                EventBus.getDefault().post(new EventBusSceme01Entity(false,new ArrayList<Map<String,Object>>()));
            }
            return;
        }
        if(entity.getItem_pos() == 1){
            show_del = entity.isShow_del();
            adapter.setShowCheck(show_del);
            // Every loaded row takes the select-all state; ticking the box checks every row on
            // screen, and unticking clears them.
            for(Sceme3DEntity.DataBean.RowsBean item:adapter.getData()){
                item.setChecked(entity.isCheck_all());
            }
            adapter.notifyDataSetChanged();
            // Set after a delete succeeds; page 1 is reloaded, while the reply below still
            // describes the rows held before that answer.
            if(entity.isRefresh()){
                load_list(true);
            }
            EventBus.getDefault().post(new EventBusSceme01Entity(adapter.getAllCheck(),adapter.getCheckAllID()));
        }else{
            show_del = false;
            adapter.setShowCheck(false);
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Two-column grid. onCreateView gives each inflated view a new one, as a layout manager belongs
     * to one RecyclerView.
     */
    public Sceme3DFragment() {
        gridLayoutManager = new GridLayoutManager(getActivity(),2);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 each time the fragment resumes, so returning from a viewer or rename
        // shows current data.
        load_list(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_classify,container,false);
        ButterKnife.bind(this,v);
        // Registration here is paired with unregister in onDestroyView, so events reach the
        // fragment only while it has a view.
        EventBus.getDefault().register(this);
        // A view inflated again gets its own layout manager, and the first answer after onResume
        // gives it a new adapter.
        gridLayoutManager = new GridLayoutManager(getActivity(),2);
        adapter = null;
        ((SimpleItemAnimator)recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // The refresh layout only handles pull-down; paging comes from the adapter's load-more
        // listener set in load_adapter.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(15));

        return v;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // In check mode a tap flips that row's check and reports the new selection state to the
        // activity at once.
        if(show_del){
            boolean is_check = this.adapter.getData().get(position).isChecked();
            this.adapter.getData().get(position).setChecked(!is_check);
            this.adapter.notifyItemChanged(position);
            EventBus.getDefault().post(new EventBusSceme01Entity(this.adapter.getAllCheck(),this.adapter.getCheckAllID()));
        }else{
            Bundle bundle = new Bundle();
            bundle.putString("d3url",this.adapter.getData().get(position).getD3url());
            bundle.putString("picturename",this.adapter.getData().get(position).getPicturename());
            // The numeric id is turned into a string by concatenation, as every bundle value here
            // is put as a string.
            bundle.putString("pictureid",""+this.adapter.getData().get(position).getPictureid());
            // Rows with a version above 0 open Image3DHZShowActivity with the id, version and the
            // six values top, bottom, left, right, front and behind; other rows open
            // Scene3DDetailActivity with only url, name and id.
            if(this.adapter.getData().get(position).getVersion() > 0){
                bundle.putString("qbbpicture3did",""+this.adapter.getData().get(position).getQbbpicture3did());
                bundle.putString("version",""+this.adapter.getData().get(position).getVersion());

                bundle.putString("top",this.adapter.getData().get(position).getTop());
                bundle.putString("bottom",this.adapter.getData().get(position).getBottom());
                bundle.putString("left",this.adapter.getData().get(position).getLeft());
                bundle.putString("right",this.adapter.getData().get(position).getRight());
                bundle.putString("front",this.adapter.getData().get(position).getFront());
                bundle.putString("behind",this.adapter.getData().get(position).getBehind());
                startActivity(Image3DHZShowActivity.class,bundle);
            }else{
                startActivity(Scene3DDetailActivity.class,bundle);
            }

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
     * Sends page, rows and the stored user id, which is "0" when none is stored; isRefresh both
     * resets page here and chooses replace or append in load_adapter.
     */
    private void load_list(final boolean isRefresh){
        if(isRefresh){
            page = 1;
        }
        mRequest = NoHttp.createStringRequest("https://api.example/dmkl/qbb_3D/selectPicture_3D", HttpIp.POST);
        Map<String,Object> map = new HashMap<>();
        map.put("page",page);
        map.put("rows",rows);
        map.put("id", PreferencesUtils.getString(getActivity(),"qbb_userid","0"));
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(map));
        getRequest(new CustomHttpListener<Sceme3DEntity>(getActivity(),true,Sceme3DEntity.class) {

            @Override
            public void doWork(Sceme3DEntity result, String code) {
                int total = result.getData().getTotal();
                List<Sceme3DEntity.DataBean.RowsBean> list = result.getData().getRows();
                // Page moves on only for an answer of 1 to rows items: page 1 with 10 rows makes
                // the next request page 2, while an empty answer keeps the same page.
                if(list.size() > 0 && list.size() <= rows){
                    page += 1;
                }
                load_adapter(list,isRefresh);
                // Compares rows held with the server total: with total 23, after pages of 10, 10
                // and 3 the adapter holds 23 and paging ends. Otherwise code "0" completes the
                // load and any other code marks it failed.
                if(adapter.getData().size() >= total){
                    adapter.loadMoreEnd();
                }else{
                    if(TextUtils.equals("0",code)){
                        adapter.loadMoreComplete();
                    }else{
                        adapter.loadMoreFail();
                    }
                }
            }

            @Override
            public void onFinally(JSONObject result, String code, boolean isSuccess) {
                super.onFinally(result, code, isSuccess);
                // The pull-to-refresh indicator is stopped here, and finishRefresh(true) is called
                // whatever isSuccess is.
                refreshLayout.finishRefresh(true);
            }
        },false);

    }

    /**
     * The first answer builds the adapter with current check mode, listeners and an empty view;
     * later answers replace the rows on refresh or append them on load-more.
     */
    private void load_adapter(List list,boolean isRefresh){
        if(adapter == null){
            adapter = new Sceme3DAdapter(list,"3D方案");
            adapter.setShowCheck(show_del);
            recyclerView.setAdapter(adapter);
            adapter.setOnSchemeTitleListener(this::onTitleClickListener);
            adapter.setOnItemClickListener(this);
            // Tying load-more to recyclerView lets scrolling near the end call
            // onLoadMoreRequested, which loads the next page.
            adapter.setOnLoadMoreListener(this,recyclerView);
            View view = getLayoutInflater().inflate(R.layout.item_list_emptyview,null);
            ((TextView)view.findViewById(R.id.empty_title)).setText("没有找到3D方案");
            adapter.setEmptyView(view);
        }else{
            if(isRefresh)
                adapter.setNewData(list);
            else
                adapter.addData(list);
        }
    }


    /**
     * Opens a rename dialog with the current title; on a successful answer the row at the tapped
     * position takes the new name and only that cell is redrawn.
     */
    public void onTitleClickListener(final int position, final String pictureid, final String SchemeTitle){
        SchemeDialog schemeDialog = new SchemeDialog(getActivity(),SchemeTitle);
        schemeDialog.show(getActivity().getFragmentManager(),"schemeDialog_3d_update");
        schemeDialog.OnSchemeClickListener(new SchemeDialog.OnSchemeClickListener() {
            @Override
            public void OnMaterialClickListener(final String Scheme_Title) {
                mRequest = NoHttp.createStringRequest("https://api.example/dmkl/qbb_3D/updatePicture_3DName", HttpIp.POST);
                Map<String,Object> map = new HashMap<>();
                map.put("pictureid",pictureid);
                map.put("picturename",Scheme_Title);
                mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(map));
                getRequest(new CustomHttpListener<RequestEntity>(getActivity(),true,RequestEntity.class) {

                    @Override
                    public void doWork(RequestEntity result, String code) {
                        Sceme3DFragment.this.showToast(result.getMsg());
                        adapter.getData().get(position).setPicturename(Scheme_Title);
                        adapter.notifyItemChanged(position);
                    }
                },false);

            }
        });
    }
}
