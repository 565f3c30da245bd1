package com.mall.dmkl.MyActivity;

import java.util.Map;

/**
 * 描述：系统2D方案（方案中心第2页）
 */
public class System2DFragment extends Sceme2DFragment {

    @Override
    protected int getItemPos() {
        return 2;
    }

    @Override
    protected void putParams(Map<String, Object> map) {
        map.put("issystem", 1);
    }

    @Override
    protected String getEmptyText() {
        return "没有找到系统2D方案";
    }
}
