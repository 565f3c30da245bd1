/*
 * Response wrapper holding a category tree. Each group names itself and lists its categories, and
 * each category can hold a list of its own type, so the tree can nest deeper. Only the inner
 * category has setters, including check, which lets a selection be marked after loading.
 */
package com.mall.model;

import java.util.List;

/**
 * 描述：2D/3D 场景分类：每组分类（categoryName）下的子分类列表，check 为弹窗里的选中标记
 */
public class Image2DPopEntity {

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

        private String categoryName;
        private List<QbbCategoryQrsBean> qbbCategoryQrs;

        public String getCategoryName() {
            return categoryName;
        }

        public List<QbbCategoryQrsBean> getQbbCategoryQrs() {
            return qbbCategoryQrs;
        }

        public static class QbbCategoryQrsBean {

            private String categoryId;
            private String categoryName;
            /**
             * This list has the same type as its owner, so visiting every category needs recursion
             * or a stack. A null or empty list ends a branch.
             */
            private List<QbbCategoryQrsBean> qbbCategoryQrs;
            /**
             * check starts false and changes only through setCheck. Nothing here resets sibling
             * categories, so clearing an earlier choice means calling setCheck(false) on that
             * category.
             */
            private boolean check;

            public String getCategoryId() {
                return categoryId;
            }

            public void setCategoryId(String categoryId) {
                this.categoryId = categoryId;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public void setCategoryName(String categoryName) {
                this.categoryName = categoryName;
            }

            public List<QbbCategoryQrsBean> getQbbCategoryQrs() {
                return qbbCategoryQrs;
            }

            public void setQbbCategoryQrs(List<QbbCategoryQrsBean> qbbCategoryQrs) {
                this.qbbCategoryQrs = qbbCategoryQrs;
            }

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }
        }
    }
}
