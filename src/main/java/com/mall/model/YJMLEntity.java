/*
 * Holds one page of material library pictures. Data carries a total and rows, and each row has an
 * id, address and name. Only the rows and each row's address and name are exposed.
 */
package com.mall.model;

import java.util.List;

/**
 * 描述：素材库图片分页列表
 */
public class YJMLEntity {

    private String status;
    private String msg;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int total;
        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        /**
         * One library picture. Callers can read only its address and display name.
         */
        public static class RowsBean {

            private int pictureid;
            private String pictureurl;
            private String picturename;

            public String getPictureurl() {
                return pictureurl;
            }

            public String getPicturename() {
                return picturename;
            }
        }
    }
}
