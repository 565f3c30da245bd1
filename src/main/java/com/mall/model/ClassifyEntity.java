/*
 * Read-only category entry. No setter or constructor assigns its three fields, so an instance
 * holds whatever it was filled with, and a flag that was never set reads false.
 */
package com.mall.model;

/**
 * 描述：分类（data[].qbbCategoryQrs[]），check 选中，hide 是否显示
 */
public class ClassifyEntity {

    public static class DataBean {

        public static class QbbCategoryQrsBean {
            private String categoryName;
            private boolean check;
            private boolean hide;

            public String getCategoryName() {
                return categoryName;
            }

            public boolean isCheck() {
                return check;
            }

            public boolean isHide() {
                return hide;
            }
        }
    }
}
