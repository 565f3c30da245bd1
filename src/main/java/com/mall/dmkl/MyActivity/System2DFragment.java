/*
 * Reuses the 2D scheme list for system schemes at page index 2, requesting with issystem set to 1
 * instead of the user id. Its event handler overrides the parent's, so this page never enters edit
 * mode. When an edit event names its index, it answers with an empty selection that is not all
 * ticked.
 */
package com.mall.dmkl.MyActivity;

import com.mall.model.EventBusSceme00Entity;
import com.mall.model.EventBusSceme01Entity;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：系统2D方案（方案中心第2页）
 */
public class System2DFragment extends Sceme2DFragment {

    /**
     * 系统方案不是用户的，不参与选择：不显示勾选框，编辑本页时回报空选择
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEvent(EventBusSceme00Entity entity) {
        if (entity.getItem_pos() == getItemPos()) {
            EventBus.getDefault().post(new EventBusSceme01Entity(false, new ArrayList<Map<String, Object>>()));
        }
    }

    @Override
    protected int getItemPos() {
        return 2;
    }

    @Override
    protected void putParams(Map<String, Object> map) {
        // The user id is left out, because this override replaces the parent's putParams rather
        // than adding to it.
        map.put("issystem", 1);
    }

    @Override
    protected String getEmptyText() {
        return "没有找到系统2D方案";
    }
}
