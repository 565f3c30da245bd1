/*
 * Immutable event value holding one page index, set once in the constructor and only read
 * afterwards.
 */
package com.mall.model;

/**
 * 描述：EventBus 事件：切换到第 position 个主页面
 */
public class ClickEntity {

    private int position;

    public ClickEntity(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
