/*
 * Read-only list of the materials for one scene. Each entry gives an int id, an image address, a
 * name and an int type, and readers pick out the special entries by comparing type with 27. data
 * stays null unless filled.
 */
package com.mall.model;

import java.util.List;

/**
 * 描述：场景下的材料（可贴花位的区域）；type 27 为遮挡图
 */
public class Image2DSourceEntity {

    private String status;
    private String msg;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int pictureId;
        private String pictureUrl;
        private String pictureName;
        private int type;

        public int getPictureId() {
            return pictureId;
        }

        public String getPictureUrl() {
            return pictureUrl;
        }

        public String getPictureName() {
            return pictureName;
        }

        public int getType() {
            return type;
        }
    }
}
