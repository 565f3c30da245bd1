/*
 * Holds the start picture answer: msg plus a data block whose only field is the picture address.
 */
package com.mall.model;

/**
 * Start picture answer: data.pictureurl.
 */
public class StartAppEntity {

    private String msg;
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String pictureurl;

        public String getPictureurl() {
            return pictureurl;
        }
    }
}
