/*
 * Read through getMsg and getData only; status has no getter.
 */
package com.mall.model;

/**
 * 描述：data 为渲染后的场景图地址
 */
public class Image2DgetImageEntity {

    private String status;
    private String msg;
    private String data;

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
