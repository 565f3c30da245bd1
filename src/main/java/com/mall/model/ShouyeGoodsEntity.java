/*
 * Holds a paged product list shared by several screens. Data carries a columns value and a
 * pageinfo block, and pageinfo holds a total and one page of rows. Each row gives a product id,
 * name, picture address, price and a check flag, all read-only.
 */
package com.mall.model;

import java.util.List;

/**
 * 描述：商品分页列表（首页商品、搜索、识图结果、方案相关商品）
 */
public class ShouyeGoodsEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * 列表列数，"1" 为单列
         */
        private String columns;
        /**
         * Paging sits one level deeper than in the other list models (data.pageinfo.rows rather
         * than data.rows), so callers must go through getPageinfo first.
         */
        private PageinfoBean pageinfo;

        public String getColumns() {
            return columns;
        }

        public PageinfoBean getPageinfo() {
            return pageinfo;
        }

        public static class PageinfoBean {
            /**
             * The count over every page, not just this one. Comparing it with the number of rows
             * loaded so far tells whether more pages remain.
             */
            private int total;
            private List<RowsBean> rows;

            public int getTotal() {
                return total;
            }

            public List<RowsBean> getRows() {
                return rows;
            }

            public static class RowsBean {
                private int goodsId;
                private String goodsname;
                private String pictureurl;
                /**
                 * The price is text as received; arithmetic on it needs a parse first, for example
                 * through DoubleCalculationUtil.
                 */
                private String price;
                /**
                 * Read-only here; this flag has no setter, unlike checked in Sceme2DEntity.
                 */
                private boolean ischeck;

                public int getGoodsId() {
                    return goodsId;
                }

                public String getGoodsname() {
                    return goodsname;
                }

                public String getPictureurl() {
                    return pictureurl;
                }

                public String getPrice() {
                    return price;
                }

                public boolean isIscheck() {
                    return ischeck;
                }
            }
        }
    }
}
