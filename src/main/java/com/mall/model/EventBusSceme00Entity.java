/*
 * Immutable event built through three chained constructors, each adding one flag to the form
 * before it.
 */
package com.mall.model;

/**
 * 描述：方案中心发给各页的事件：页码、编辑状态、全选、是否刷新
 */
public class EventBusSceme00Entity {

    private int item_pos;
    private boolean show_del;
    private boolean check_all;
    private boolean refresh;

    /**
     * Flags that are not passed keep their default false. For example, new
     * EventBusSceme00Entity(2, true) gives item_pos 2, show_del true, check_all false and refresh
     * false.
     */
    public EventBusSceme00Entity(int item_pos, boolean show_del) {
        this.item_pos = item_pos;
        this.show_del = show_del;
    }

    public EventBusSceme00Entity(int item_pos, boolean show_del, boolean check_all) {
        this(item_pos, show_del);
        this.check_all = check_all;
    }

    /**
     * The longest form runs all three bodies in order, so each field is set exactly once.
     */
    public EventBusSceme00Entity(int item_pos, boolean show_del, boolean check_all, boolean refresh) {
        this(item_pos, show_del, check_all);
        this.refresh = refresh;
    }

    public int getItem_pos() {
        return item_pos;
    }

    public boolean isShow_del() {
        return show_del;
    }

    public boolean isCheck_all() {
        return check_all;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
