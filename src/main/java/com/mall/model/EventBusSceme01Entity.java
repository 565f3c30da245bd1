/*
 * Immutable event pairing the all-selected flag with the selected items. The list is the caller's
 * own reference, not a copy, so changing it afterwards changes what receivers see.
 */
package com.mall.model;

import java.util.ArrayList;
import java.util.Map;

/**
 * 描述：各页回报给方案中心的选择：是否全选、选中的方案
 */
public class EventBusSceme01Entity {

    private boolean allcheck;
    private ArrayList<Map<String, Object>> list;

    public EventBusSceme01Entity(boolean allcheck, ArrayList<Map<String, Object>> list) {
        this.allcheck = allcheck;
        this.list = list;
    }

    public boolean isAllcheck() {
        return allcheck;
    }

    public ArrayList<Map<String, Object>> getList() {
        return list;
    }
}
