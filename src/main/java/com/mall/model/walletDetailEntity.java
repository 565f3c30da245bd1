/*
 * Describes one date group in the wallet detail list. The group has a pay time, a show flag and
 * the orders paid in it. Each order carries its content, amount and its own pay time.
 */
package com.mall.model;

import java.util.List;

/**
 * 描述：钱包明细（data[]）：按日期分组的订单，show 为本地的展开状态
 */
public class walletDetailEntity {

    public static class DataBean {
        private String paytime;
        /**
         * Has a getter but no setter in this class, so toggling it in place needs another route.
         */
        private boolean show;
        private List<QbbMallOrderWrasBean> qbbMallOrderWras;

        public String getPaytime() {
            return paytime;
        }

        public boolean isShow() {
            return show;
        }

        public List<QbbMallOrderWrasBean> getQbbMallOrderWras() {
            return qbbMallOrderWras;
        }

        public static class QbbMallOrderWrasBean {
            private String ordercontent;
            /**
             * The amount is a double, unlike the String prices elsewhere, so summing amounts here
             * can pick up binary rounding.
             */
            private double orderammount;
            /**
             * Each order keeps its own pay time, separate from the group's paytime above.
             */
            private String paytime;

            public String getOrdercontent() {
                return ordercontent;
            }

            public double getOrderammount() {
                return orderammount;
            }

            public String getPaytime() {
                return paytime;
            }
        }
    }
}
