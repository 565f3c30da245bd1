/*
 * Hosts four scheme tabs (my 2D, my 3D, system 2D, system 3D) in a pager, plus an edit mode with a
 * bottom bar for select-all and delete. It posts EventBusSceme00Entity with the current tab index,
 * edit flag, select-all state and an optional reload flag. The pages answer with
 * EventBusSceme01Entity, whose selected maps are kept in checkedList. Delete sends that list to
 * the 2D or 3D endpoint by tab parity and then asks the page to reload. Changing tabs while
 * editing leaves edit mode by clicking the edit label in code.
 */
package com.mall.dmkl.MyActivity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.MaterialDialog;
import com.google.gson.Gson;
import com.mall.base.BaseActivity;
import com.mall.dmkl.R;
import com.mall.model.EventBusSceme00Entity;
import com.mall.model.EventBusSceme01Entity;
import com.mall.model.RequestEntity;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.yolanda.nohttp.NoHttp;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScemeActivity extends BaseActivity implements ViewPager.OnPageChangeListener{
    @Bind(R.id.tl_tab)
    TabLayout tab_layout;

    @Bind(R.id.vp_content)
    ViewPager vp_layout;

    @Bind(R.id.text_toolbor_right)
    TextView tv_edit;

    @Bind(R.id.linear_bottom)
    LinearLayout ll_bottom;

    @Bind(R.id.check_all)
    CheckBox checkBox;

    /**
     * Edit mode flag, flipped only by the edit label case of OnClick, which also shows or hides
     * the bottom bar.
     */
    private boolean show_del = false;

    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<String> titles = new ArrayList<>();
    /**
     * Latest selection reported by a page, replaced whole by each event and sent as the delete
     * request body.
     */
    private ArrayList<Map<String,Object>> checkedList = new ArrayList<>();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusSceme01Entity entity) {
        checkBox.setChecked(entity.isAllcheck());
        setText(R.id.text_check_number,"已选择"+entity.getList().size()+"个方案");
        checkedList = entity.getList();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sceme);
        ButterKnife.bind(this);
        // Paired with unregister in onDestroy, so page events update the bar for the activity's
        // whole life.
        EventBus.getDefault().register(this);
        ShowTit("方案中心");
        tv_edit.setTextSize(14);
        setVisibility(R.id.text_toolbor_right,true);
        setText(tv_edit,"编辑");
        // Order must match the fragments added in init_viewpager, as the pager adapter reads both
        // lists by the same index.
        titles.add("我的2D");
        titles.add("我的3D");
        titles.add("系统2D");
        titles.add("系统3D");
        init_viewpager();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void init_viewpager(){
        fragments.add(new Sceme2DFragment());
        fragments.add(new Sceme3DFragment());
        fragments.add(new System2DFragment());
        fragments.add(new SystemSceme3DFragment());

        // With four pages the limit is 3, so every page stays in range of the current one and none
        // loses its view on a swipe; Sceme3DFragment, for one, stays registered for events.
        vp_layout.setOffscreenPageLimit(fragments.size() - 1);
        ScemePagerAdapter adapter = new ScemePagerAdapter(getSupportFragmentManager(),fragments,titles);
        vp_layout.setAdapter(adapter);
        vp_layout.addOnPageChangeListener(this);
        tab_layout.setupWithViewPager(vp_layout);
    }

    @OnClick({R.id.text_toolbor_right,R.id.text_collect_delete,R.id.check_all})
    public void OnClick(View view){
        switch (view.getId()){
            case R.id.check_all:
                // A CheckBox toggles before its click listener runs, so isChecked already gives
                // the new state sent to the current page.
                EventBus.getDefault().post(new EventBusSceme00Entity(vp_layout.getCurrentItem(),show_del,checkBox.isChecked()));
                break;
            case R.id.text_collect_delete:
                if(checkedList.size() <= 0){
                    showToast("请选择要删除的方案");
                }else{
                    MaterialDialog dialog = new MaterialDialog(ScemeActivity.this);
                    dialog.title("删除").content("确定要删除吗？").btnText("取消","确定").show();
                    dialog.setOnBtnClickL(new OnBtnClickL() {
                        @Override
                        public void onBtnClick() {
                            dialog.dismiss();
                        }
                    },new OnBtnClickL() {
                        @Override
                        public void onBtnClick() {
                            delete_sceme();
                            dialog.dismiss();
                        }
                    });
                }
                break;
            case R.id.text_toolbor_right:
                // Label and bottom bar are set from the old state, then the flag flips and the new
                // state goes to the current page.
                if(show_del){
                    setText(R.id.text_toolbor_right,"编辑");
                    ll_bottom.setVisibility(View.GONE);
                }else{
                    setText(R.id.text_toolbor_right,"完成");
                    ll_bottom.setVisibility(View.VISIBLE);
                }
                show_del = !show_del;
                EventBus.getDefault().post(new EventBusSceme00Entity(vp_layout.getCurrentItem(),show_del));
                break;
        }
    }

    /**
     * The 2D pages (0 and 2) use the 2D delete endpoint and the 3D pages (1 and 3) the 3D one. The
     * body is the raw JSON array of selected maps.
     */
    private void delete_sceme(){
        if(vp_layout.getCurrentItem() % 2 == 0){
            mRequest = NoHttp.createStringRequest("https://api.example/dmkl/qbb_2D/deletePicture_2D", HttpIp.POST);
        }else{
            mRequest = NoHttp.createStringRequest("https://api.example/dmkl/qbb_3D/deletePicture_3D", HttpIp.POST);
        }
        Gson gson = new Gson();
        String strEntity = gson.toJson(checkedList);
        mRequest.setDefineRequestBodyForJson(strEntity);
        getRequest(new CustomHttpListener<RequestEntity>(this,true,RequestEntity.class) {

            @Override
            public void doWork(RequestEntity result, String code) {
                ScemeActivity.this.showToast(result.getMsg());
                // Keeps edit mode and select-all state, and sets reload so the current page
                // fetches its list again after the delete.
                EventBus.getDefault().post(new EventBusSceme00Entity(vp_layout.getCurrentItem(),show_del,checkBox.isChecked(),true));
            }
        },true);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if(show_del){
            // performClick runs the edit label case: the bar hides, show_del turns false, and the
            // event carries the newly selected index.
            tv_edit.performClick();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
