/*
 * A bare list of address strings under data; it stays null unless filled.
 */
package com.mall.model;

import java.util.List;

/**
 * 描述：3D场景全部面渲染的结果：每个面渲染后的图片地址
 */
public class Image3DHZDAllEntity {

    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
