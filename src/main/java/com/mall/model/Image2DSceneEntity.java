/*
 * Read-only response wrapper. Reaching a scene means calling getData, getPageinfo and getRows in
 * turn, and any of the three can be null when the payload lacks that level.
 */
package com.mall.model;

import java.util.List;

/**
 * 描述：2D 场景分页结果：data.pageinfo.rows 为场景图片（id 与地址）
 */
public class Image2DSceneEntity {

    private String status;
    private String msg;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private PageinfoBean pageinfo;

        public PageinfoBean getPageinfo() {
            return pageinfo;
        }

        public static class PageinfoBean {

            /**
             * total has no getter, so only the rows on the current page can be read, not the
             * overall count.
             */
            private int total;
            private List<RowsBean> rows;

            public List<RowsBean> getRows() {
                return rows;
            }

            public static class RowsBean {

                private int pictureid;
                private String pictureUrl;

                public int getPictureid() {
                    return pictureid;
                }

                public String getPictureUrl() {
                    return pictureUrl;
                }
            }
        }
    }
}
