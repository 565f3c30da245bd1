/*
 * The row class declares no fields or methods, so an instance holds no data.
 */
package com.mall.model;

/**
 * 描述：花位分页列表的行类型（只作列表元素类型声明）
 */
public class Image2DHWEntity {

    public static class DataBean {

        public static class RowsBean {
        }
    }
}
