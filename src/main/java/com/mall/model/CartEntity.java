/*
 * Holds the goods rows for the cart or order submit, found in the data array. Each DataBean
 * carries a price, quantity, coupon, size and order note, plus lists of auxiliary materials and
 * craft specs. Fields are private and read through getters. Only the order note and a material's
 * quantity have setters, so these are the only values code can change on a row after it is filled.
 */
package com.mall.model;

import java.util.List;

/**
 * 描述：购物车/提交订单的商品（data[]），含辅料 technologyQr 与加工规格 craftQr
 */
public class CartEntity {

    /**
     * One goods row in the cart or order.
     */
    public static class DataBean {

        private String goodsItemUrl;
        private String goodsName;
        private String goodsItemName;
        /**
         * The current price is held as a double.
         */
        private double goodsItemPresentPrice;
        private String goodsItemUnit;
        /**
         * buyNumber is a double, so quantities with fractions can be held.
         */
        private double buyNumber;
        private double cacheAmmount;
        /**
         * This flag is read through isCheck; DataBean gives no setter for it.
         */
        private boolean check;
        private String coupon_name;
        private String coupon_discount;
        private double coupon_discountamount;
        private int isWidth;
        /**
         * Width and height are held as text, not as numbers.
         */
        private String width;
        private String height;
        /**
         * The order note is the only DataBean field with a setter.
         */
        private String ordercontent;
        private List<TechnologyQrBean> technologyQr;
        private List<CraftQrBean> craftQr;

        public String getGoodsItemUrl() {
            return goodsItemUrl;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsItemName() {
            return goodsItemName;
        }

        public double getGoodsItemPresentPrice() {
            return goodsItemPresentPrice;
        }

        public String getGoodsItemUnit() {
            return goodsItemUnit;
        }

        public double getBuyNumber() {
            return buyNumber;
        }

        public double getCacheAmmount() {
            return cacheAmmount;
        }

        public boolean isCheck() {
            return check;
        }

        public String getCoupon_name() {
            return coupon_name;
        }

        public String getCoupon_discount() {
            return coupon_discount;
        }

        public double getCoupon_discountamount() {
            return coupon_discountamount;
        }

        /** -1: the goods has no width/height. */
        public int getIsWidth() {
            return isWidth;
        }

        public String getWidth() {
            return width;
        }

        public String getHeight() {
            return height;
        }

        public String getOrdercontent() {
            return ordercontent;
        }

        /**
         * Stores the note as given, replacing any previous value.
         */
        public void setOrdercontent(String ordercontent) {
            this.ordercontent = ordercontent;
        }

        public List<TechnologyQrBean> getTechnologyQr() {
            return technologyQr;
        }

        public List<CraftQrBean> getCraftQr() {
            return craftQr;
        }

        /**
         * 描述：辅料（名称、数量、单位、小数位数、最大数量、单价）
         */
        public static class TechnologyQrBean {
            private String technologyName;
            /**
             * The quantity is a double and is the only field of this class with a setter.
             */
            private double technologyNumber;
            private String technologyUnit;
            private int technologyDPoint;
            private double maxtechnologyNumber;
            private double technologyPrice;

            public String getTechnologyName() {
                return technologyName;
            }

            public double getTechnologyNumber() {
                return technologyNumber;
            }

            /**
             * Stores the value as given; the setter does not apply maxtechnologyNumber or
             * technologyDPoint.
             */
            public void setTechnologyNumber(double technologyNumber) {
                this.technologyNumber = technologyNumber;
            }

            public String getTechnologyUnit() {
                return technologyUnit;
            }

            public int getTechnologyDPoint() {
                return technologyDPoint;
            }

            public double getMaxtechnologyNumber() {
                return maxtechnologyNumber;
            }

            public double getTechnologyPrice() {
                return technologyPrice;
            }
        }

        /**
         * 描述：加工规格及其可选项
         */
        public static class CraftQrBean {
            /**
             * The spec's name, paired with its list of options.
             */
            private String craftName;
            private List<CraftItemQrListBean> craftItemQrList;

            public String getCraftName() {
                return craftName;
            }

            /**
             * Returns the held list; an option's selection is read from its status.
             */
            public List<CraftItemQrListBean> getCraftItemQrList() {
                return craftItemQrList;
            }

            /**
             * 描述：规格选项，status 为选中；url 为空时按文字显示
             */
            public static class CraftItemQrListBean {
                private boolean status;
                private String craftItemName;
                private String url;

                public boolean isStatus() {
                    return status;
                }

                public String getCraftItemName() {
                    return craftItemName;
                }

                public String getUrl() {
                    return url;
                }
            }
        }
    }
}
