/*
 * Read-only claimable coupon: id, kind, two pairs of amount fields, goods scope, validity window
 * and the two claim counts. Which amount pair applies depends on type, so readers branch on
 * getType before reading either pair.
 */
package com.mall.model;

/**
 * 描述：商品可领优惠券（data.rows[]）：type 1 满减（linkrule/beyond），2 折扣（discount/limit）；
 * userper 每人可领张数，usercount 已领张数
 */
public class CouponDetailEntity {

    public static class DataBean {

        public static class RowsBean {
            private int discountcouponid;
            private int type;
            /**
             * The amount fields are strings, so any comparison or arithmetic needs parsing first.
             * For type 1 the discount and limit pair is not the one to read, and for type 2
             * linkrule and beyond are not.
             */
            private String linkrule;
            private String beyond;
            private String discount;
            private String limit;
            private String name;
            private String goodsid;
            private String starttime;
            private String endtime;
            /**
             * Both counts are ints and read 0 when missing.
             */
            private int usercount;
            private int userper;

            public int getDiscountcouponid() {
                return discountcouponid;
            }

            public int getType() {
                return type;
            }

            public String getLinkrule() {
                return linkrule;
            }

            public String getBeyond() {
                return beyond;
            }

            public String getDiscount() {
                return discount;
            }

            public String getLimit() {
                return limit;
            }

            public String getName() {
                return name;
            }

            public String getGoodsid() {
                return goodsid;
            }

            public String getStarttime() {
                return starttime;
            }

            public String getEndtime() {
                return endtime;
            }

            public int getUsercount() {
                return usercount;
            }

            public int getUserper() {
                return userper;
            }
        }
    }
}
