/*
 * Holds an upload answer with status, msg and data. Only msg and data have getters.
 */
package com.mall.model;

/**
 * 描述：data 为上传后的图片地址
 */
public class UploadImage {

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
