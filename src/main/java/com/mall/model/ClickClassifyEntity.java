/*
 * Immutable event value: the constructor fixes the id, and after that it is only read.
 */
package com.mall.model;

/**
 * 描述：EventBus 事件：打开分类 id
 */
public class ClickClassifyEntity {

    private String id;

    public ClickClassifyEntity(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
