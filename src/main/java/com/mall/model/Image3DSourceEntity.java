/*
 * Holds the read-only result of combining a pattern with a 3D scene: the new picture's id and the
 * address of its 3D page.
 */
package com.mall.model;

/**
 * 描述：花位与3D场景合成的结果：新图片id和3D页面地址
 */
public class Image3DSourceEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int pictureid;
        private String d3url;

        public int getPictureid() {
            return pictureid;
        }

        public String getD3url() {
            return d3url;
        }
    }
}
