/*
 * Holds one product's detail: its name, picture address and price.
 */
package com.mall.model;

/**
 * 描述：商品详情
 */
public class MallDetailEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String goodsname;
        private String pictureurl;
        /**
         * The price stays as text, so it keeps the server's formatting, and any arithmetic needs a
         * parse first.
         */
        private String price;

        public String getGoodsname() {
            return goodsname;
        }

        public String getPictureurl() {
            return pictureurl;
        }

        public String getPrice() {
            return price;
        }
    }
}
