/*
 * Wraps the list of the user's coupons. Each entry is read-only, and its meaning depends on type
 * and status. These are plain ints rather than enums, so a value outside the listed codes reaches
 * callers unchanged.
 */
package com.mall.model;

import java.util.List;

/**
 * 描述：我的优惠券列表
 */
public class CouponEntity {

    /**
     * data stays null unless something fills it, so iterating over it needs a null check.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * type 1 满减（linkrule 元，满 beyond 可用），type 2 折扣（discount 折，限 limit 元内）；
     * status 0 未使用，1 已使用，2 已过期；goodsid 0 为全场通用
     */
    public static class DataBean {

        private int type;
        private int status;
        private String linkrule;
        private String beyond;
        private String discount;
        private String limit;
        private String name;
        /**
         * goodsid is a string, so a check for the all-goods case compares text rather than a
         * number.
         */
        private String goodsid;
        private String starttime;
        private String endtime;

        public int getType() {
            return type;
        }

        public int getStatus() {
            return status;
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
    }
}
