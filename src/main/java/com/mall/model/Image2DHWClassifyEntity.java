/*
 * Response wrapper holding status and msg text plus a list of series, each with a name and its
 * list of pieces. The series bean has setters, so code can rename a series or replace its list
 * after loading; each piece stays read-only.
 */
package com.mall.model;

import java.util.List;

/**
 * 描述：花位系列（goodsName）及每个系列下的花位（qbbPictureList）
 */
public class Image2DHWClassifyEntity {

    /**
     * status is a string, so success checks compare text rather than numbers.
     */
    private String status;
    private String msg;
    private List<DataBean> data;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String goodsName;
        private List<QbbPictureListBean> qbbPictureList;

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public List<QbbPictureListBean> getQbbPictureList() {
            return qbbPictureList;
        }

        public void setQbbPictureList(List<QbbPictureListBean> qbbPictureList) {
            this.qbbPictureList = qbbPictureList;
        }

        /**
         * 一个花位：图片 id、所属商品 id 与名称、缩略图地址
         */
        public static class QbbPictureListBean {

            /**
             * pictureid and goodsid are ints that read 0 when absent, so an id of 0 cannot be told
             * apart from a missing one.
             */
            private int pictureid;
            private int goodsid;
            private String goodsname;
            private String pictureurl;

            public int getPictureid() {
                return pictureid;
            }

            public int getGoodsid() {
                return goodsid;
            }

            public String getGoodsname() {
                return goodsname;
            }

            public String getPictureurl() {
                return pictureurl;
            }
        }
    }
}
