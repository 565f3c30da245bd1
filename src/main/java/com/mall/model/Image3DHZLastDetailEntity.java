/*
 * Wraps the list of area layouts for a saved scheme. Each entry implements Serializable and has a
 * setter for every field, so a layout can be serialized and changed in place.
 */
package com.mall.model;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：已保存3D方案的最后布局：每个区域贴的花位、亮度、大小和位置
 */
public class Image3DHZLastDetailEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * No serialVersionUID is declared, so Java derives one from the class shape, and changing the
     * fields changes that id for data serialized earlier.
     */
    public static class DataBean implements Serializable {

        /**
         * All seven values are ints that read 0 when absent, so an entry with no data describes id
         * 0 at (0, 0) with size 0 and light 0.
         */
        private int materialid;
        private int light;
        private int size;
        private int x;
        private int y;
        private int flowermapid;
        private int pictureid;

        public int getMaterialid() {
            return materialid;
        }

        public void setMaterialid(int materialid) {
            this.materialid = materialid;
        }

        public int getLight() {
            return light;
        }

        public void setLight(int light) {
            this.light = light;
        }

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public int getX() {
            return x;
        }

        public void setX(int x) {
            this.x = x;
        }

        public int getY() {
            return y;
        }

        public void setY(int y) {
            this.y = y;
        }

        public int getFlowermapid() {
            return flowermapid;
        }

        public void setFlowermapid(int flowermapid) {
            this.flowermapid = flowermapid;
        }

        public int getPictureid() {
            return pictureid;
        }

        public void setPictureid(int pictureid) {
            this.pictureid = pictureid;
        }
    }
}
