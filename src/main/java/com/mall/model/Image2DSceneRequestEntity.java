/*
 * Request body built with setters only. page and rows choose the page and its size, and two lists
 * of groups carry the category conditions, with each group wrapping a list of id strings.
 */
package com.mall.model;

import java.util.List;

/**
 * 描述：按分类查询 2D 场景的请求：页码、条数、两组分类条件（组内为“或”）
 */
public class Image2DSceneRequestEntity {

    /**
     * page and rows stay 0 if their setters are never called.
     */
    private int page;
    private int rows;
    private List<CategoryIdAndBean> categoryIdAnd;
    private List<CategoryIdAndtwoBean> categoryIdAndtwo;

    public void setPage(int page) {
        this.page = page;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public void setCategoryIdAnd(List<CategoryIdAndBean> categoryIdAnd) {
        this.categoryIdAnd = categoryIdAnd;
    }

    public void setCategoryIdAndtwo(List<CategoryIdAndtwoBean> categoryIdAndtwo) {
        this.categoryIdAndtwo = categoryIdAndtwo;
    }

    /**
     * The two group classes have the same shape and differ only in which list they go into.
     */
    public static class CategoryIdAndBean {

        private List<String> categoryIdOr;

        public void setCategoryIdOr(List<String> categoryIdOr) {
            this.categoryIdOr = categoryIdOr;
        }
    }

    public static class CategoryIdAndtwoBean {

        private List<String> categoryIdOr;

        public void setCategoryIdOr(List<String> categoryIdOr) {
            this.categoryIdOr = categoryIdOr;
        }
    }
}
