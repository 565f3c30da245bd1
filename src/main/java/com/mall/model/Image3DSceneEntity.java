/*
 * Holds a parsed list of 3D shooting scenes. Data carries a total count and one page of rows; each
 * row gives a picture id, a 3D page address and a front picture. Only getters exist, so nothing in
 * the class changes the fields after the object is built.
 */
package com.mall.model;

import java.util.List;

/**
 * 描述：3D拍摄场景列表：场景id、3D页面地址和正面图片
 */
public class Image3DSceneEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int total;
        private List<RowsBean> rows;

        public int getTotal() {
            return total;
        }

        public List<RowsBean> getRows() {
            return rows;
        }

        /**
         * One scene row. The picture id identifies the scene, d3url is the page that shows it in
         * 3D, and front is its front-facing picture.
         */
        public static class RowsBean {

            private int pictureid;
            private String d3url;
            private String front;

            public int getPictureid() {
                return pictureid;
            }

            public String getD3url() {
                return d3url;
            }

            public String getFront() {
                return front;
            }
        }
    }
}
