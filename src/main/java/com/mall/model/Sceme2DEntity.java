/*
 * Holds one page of 2D schemes with a total count. Each row gives a picture id, name and address,
 * plus a checked flag. That flag is the only value in the class that can be changed after the
 * object is built.
 */
package com.mall.model;

import java.util.List;

/**
 * 描述：2D方案列表：总数和一页方案
 */
public class Sceme2DEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Total across all pages, so it can exceed rows.size() when only one page has been loaded.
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

            private int pictureid;
            private String picturename;
            private String pictureurl;
            /**
             * Checked is the only field with a setter, so list code can flip the selection on a
             * row in place without rebuilding the list.
             */
            private boolean checked;

            public int getPictureid() {
                return pictureid;
            }

            public String getPicturename() {
                return picturename;
            }

            public String getPictureurl() {
                return pictureurl;
            }

            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }
        }
    }
}
