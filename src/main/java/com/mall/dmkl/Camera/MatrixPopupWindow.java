/*
 * Full-width popup at the top of the activity's window for browsing pictures by category or
 * searching them by name; the tapped picture bean goes to the listener set through
 * setOnMatrixClickListener, which must be registered before any tap. Construction inflates the
 * layout, wires a category row and a picture row, and sends the category request. The response
 * puts an all-pictures entry named 全部 at index 0 and selects it. Tapping a category shows its
 * pictures, while search mode filters the pictures of every category on each keystroke through the
 * text watcher. entityList and entityList_search hold the state behind both rows.
 */
package com.mall.dmkl.Camera;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mall.Adapter.D2HWAdapter;
import com.mall.Adapter.D2HWClassifyAdapter2;
import com.mall.dmkl.R;
import com.mall.model.Image2DHWClassifyEntity;
import com.mall.nohttp.CallServer;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.mall.utils.RequestUtils;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MatrixPopupWindow extends PopupWindow implements View.OnClickListener {

    private RelativeLayout rv_classify_list;
    private RecyclerView rv_image;
    private View mMenuView;
    private RelativeLayout rv_search;
    private EditText ev_content;
    private D2HWAdapter adapter = null;//顶部空间Adapter
    /**
     * Categories from the last response, with the 全部 entry at index 0; it stays empty until that
     * response arrives.
     */
    private List<Image2DHWClassifyEntity.DataBean> entityList = new ArrayList<>();
    /**
     * Filled with every picture when the response arrives and handed to the 全部 entry; each text
     * change clears it and refills it with the search matches.
     */
    private List<Image2DHWClassifyEntity.DataBean.QbbPictureListBean> entityList_search = new ArrayList<>();
    private D2HWClassifyAdapter2 adapter_classify = null;//顶部空间Adapter
    private OnMatrixClickListener listener;
    /**
     * Static, so all instances share it; init_classify overwrites it and getRequest sends whatever
     * it holds.
     */
    private static Request<String> mRequest;//网络请求
    private boolean isfirst = true;
    private Activity context;

    public MatrixPopupWindow(Activity context) {
        this.context = context;
        initView(context);
    }

    public void show() {
        showAtLocation(this.context.getWindow().getDecorView(), Gravity.TOP, 0, 0);
    }

    public interface OnMatrixClickListener {
        void OnMatrixClickListener(Image2DHWClassifyEntity.DataBean.QbbPictureListBean pictureBean);
    }

    private void initView(Activity context) {
        initViewSetting(context);
        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setClippingEnabled(false);
        this.setAnimationStyle(R.style.pop_animation_image2d);
        Drawable dw = context.getResources().getDrawable(android.R.color.transparent);
        this.setBackgroundDrawable(dw);
        this.setOutsideTouchable(true);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

    }

    @SuppressLint("ResourceType")
    private void initViewSetting(Activity context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.dialog_matrix, null);
        //关闭
        mMenuView.findViewById(R.id.image_close).setOnClickListener(this);
        //搜索
        mMenuView.findViewById(R.id.image_search).setOnClickListener(this);
        //清除
        mMenuView.findViewById(R.id.image_clearn).setOnClickListener(this);
        //取消
        mMenuView.findViewById(R.id.text_click_cancel).setOnClickListener(this);

        ev_content = mMenuView.findViewById(R.id.edit_search);
        rv_search = mMenuView.findViewById(R.id.relative_search);
        rv_classify_list = mMenuView.findViewById(R.id.relative_classify_list);

        //Classify Layout
        RecyclerView rv_classify = mMenuView.findViewById(R.id.recycle_classify);
        rv_image = mMenuView.findViewById(R.id.recycle_image_pop);
        //Input Monitor
        ev_content.addTextChangedListener(watcher);
        // The search key only hides the keyboard, because filtering already happens on every text
        // change; returning false keeps the editor's default handling.
        ev_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideSoftInput(ev_content);
                }
                return false;
            }
        });


        //Image Layout

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_image.setLayoutManager(linearLayoutManager);
        //设置Adapter
        adapter = new D2HWAdapter(null);
        rv_image.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onItemClick);
        // Shown by the adapter whenever the picture row has no items, for example after a search
        // with no matches.
        TextView view = new TextView(context);
        view.setPadding(20, 20, 10, 20);
        view.setTextSize(13);
        view.setTextColor(context.getResources().getColor(R.color.white));
        view.setText("暂无墙布信息！");
        adapter.setEmptyView(view);

        //Classify Layout
        LinearLayoutManager classifyManager = new LinearLayoutManager(context);
        classifyManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_classify.setLayoutManager(classifyManager);
        //设置Adapter
        adapter_classify = new D2HWClassifyAdapter2(null);
        rv_classify.setAdapter(adapter_classify);
        //去除动画
        SimpleItemAnimator animator2 = (SimpleItemAnimator) rv_classify.getItemAnimator();
        // Disables the change cross-fade so the category highlight does not flash when it moves.
        animator2.setSupportsChangeAnimations(false);//闪动
        adapter_classify.setOnItemClickListener(this::onItemClassClick);
        // The request starts during construction, so both rows stay empty until the response is
        // handled.
        init_classify(true);
    }

    public void onItemClassClick(BaseQuickAdapter adapter, View view, int position) {
        adapter_classify.setClickPostion(position);
        // Replaces the picture row with the tapped category's picture list; for index 0 this is
        // the all-pictures list.
        init_hw(adapter_classify.getData().get(position).getQbbPictureList());
    }

    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        this.adapter.setClickPostion(position);
        // Passes the whole picture bean at that position in the adapter's current data, which may
        // be a category's list or search results.
        listener.OnMatrixClickListener(this.adapter.getData().get(position));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Switches to the search bar and clears the text; that also fires the watcher, which
            // refills the row with all pictures.
            case R.id.image_search:
                //切换搜索页面
                rv_classify_list.setVisibility(View.GONE);
                rv_search.setVisibility(View.VISIBLE);
                ev_content.setText("");
                KeyboardUtils.showSoftInput(ev_content);
                break;
            case R.id.text_click_cancel:
                //返回分类列表
                rv_classify_list.setVisibility(View.VISIBLE);
                rv_search.setVisibility(View.GONE);
                // Through watcher, returning to the category list also refills the row with all
                // pictures, so 全部 is highlighted again.
                ev_content.setText("");
                // Re-highlights index 0, the 全部 entry, to match the picture row the watcher just
                // refilled.
                adapter_classify.setClickPostion(0);
                KeyboardUtils.hideSoftInput(ev_content);
                break;
            case R.id.image_close:
                dismiss();
                break;
            case R.id.image_clearn:
                // Clearing fires the watcher, which hides this icon again and shows every picture.
                ev_content.setText("");
                break;
            default:
                break;
        }
    }

    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The clear icon is visible only while there is text.
            mMenuView.findViewById(R.id.image_clearn).setVisibility(!TextUtils.isEmpty(s) ? View.VISIBLE : View.GONE);
            entityList_search.clear();
            // Matching is a case-sensitive substring test on the goods name over every category in
            // entityList, so an empty string matches every picture; typing "ab" keeps names such
            // as "cab" or "abc" but not "a-b".
            String str = ev_content.getText().toString();
            for (Image2DHWClassifyEntity.DataBean entity : entityList) {
                for (Image2DHWClassifyEntity.DataBean.QbbPictureListBean entityPic : entity.getQbbPictureList()) {
                    if (entityPic.getGoodsname().contains(str)) {
                        entityList_search.add(entityPic);
                    }
                }
            }
            // Shows the matches, then sets the highlight to -1, because the old position no longer
            // refers to the same item.
            init_hw(entityList_search);
            adapter.setClickPostion(-1);
        }
    };

    /**
     * HW classify 请求
     *
     * @param isShow
     */
    private void init_classify(boolean isShow) {
        // Sends an empty goodsname so the server returns categories for all goods; the isShow
        // argument does not reach getRequest.
        mRequest = NoHttp.createStringRequest("https://mall.example/dmkl/dmklCtr/selectDMKLAllGoodsflowerposition", HttpIp.POST);//请求
        Map<String, Object> map = new HashMap<>();
        map.put("goodsname", "");
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(map));
        getRequest(new CustomHttpListener<Image2DHWClassifyEntity>(context, true, Image2DHWClassifyEntity.class) {
            @Override
            public void doWork(Image2DHWClassifyEntity result, String json) {
                // The response list becomes entityList and is changed in place when the 全部 entry
                // is inserted below.
                entityList = result.getData();
                entityList_search.clear();
                // Gathers every category's pictures into one flat list, in category order, for the
                // 全部 entry.
                for (Image2DHWClassifyEntity.DataBean entity : entityList) {
                    for (Image2DHWClassifyEntity.DataBean.QbbPictureListBean entityPic : entity.getQbbPictureList()) {
                        entityList_search.add(entityPic);
                    }
                }
                Image2DHWClassifyEntity.DataBean entity = new Image2DHWClassifyEntity.DataBean();
                entity.setGoodsName("全部");
                entity.setQbbPictureList(entityList_search);
                entityList.add(0, entity);
                adapter_classify.setNewData(entityList);
                // After the insert the data holds at least the 全部 entry, so index 0 is highlighted
                // and its pictures, which are all pictures, fill the row.
                if (adapter_classify.getData().size() > 0) {
                    adapter_classify.setClickPostion(0);
                    init_hw(adapter_classify.getData().get(0).getQbbPictureList());
                }
            }
        }, false);
    }

    private void init_hw(List<Image2DHWClassifyEntity.DataBean.QbbPictureListBean> entityList) {
        // Replaces the row's data; it scrolls back to the first item only when there is something
        // to show, otherwise the empty view appears.
        adapter.setNewData(entityList);
        if (adapter.getData().size() > 0) {
            rv_image.scrollToPosition(0);
        }
    }

    /**
     * Queues the current mRequest on the shared CallServer instance, with the activity as context
     * and show passed through.
     */
    public <T> void getRequest(CustomHttpListener<T> customHttpListener, boolean show) {
        CallServer.getRequestInstance().add(context, mRequest, customHttpListener, show);
    }

    /**
     * SINGLE_TOP reuses the target activity if it is already on top of the stack; extras are added
     * only when bd is non-null.
     */
    protected void startActivity(Class<?> clz, Bundle bd) {
        Intent intent = new Intent();
        intent.setClass(context, clz);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (bd != null) {
            intent.putExtras(bd);
        }
        context.startActivity(intent);
    }

    public void setOnMatrixClickListener(OnMatrixClickListener listener) {
        this.listener = listener;
    }


}
