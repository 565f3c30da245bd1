/*
 * Read through getMsg and getData only; status has no getter.
 */
package com.mall.model;

/**
 * 描述：data 为花位原图地址
 */
public class Image2DHWPigEntity {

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
