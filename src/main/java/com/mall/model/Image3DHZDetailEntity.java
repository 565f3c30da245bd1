/*
 * Read-only scene detail: the picture id, one image string per face and, for each face, a list of
 * its changeable areas. Faces pair with area lists by name, front with frontm through bottom with
 * bottomm, so code handling one face reads both fields of that pair.
 */
package com.mall.model;

import java.util.List;

/**
 * 描述：一个3D场景的详情：六个面的图片和每个面的可换装区域
 */
public class Image3DHZDetailEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * pictureid is an int and reads 0 when the detail carries none.
         */
        private int pictureid;
        private String front;
        private String behind;
        private String left;
        private String right;
        private String top;
        private String bottom;
        /**
         * Each face has its own area list, and a face with no areas may come with an empty or null
         * list, so a loop over all six faces needs a null check on each.
         */
        private List<Image3DHZResouceEntity> frontm;
        private List<Image3DHZResouceEntity> behindm;
        private List<Image3DHZResouceEntity> leftm;
        private List<Image3DHZResouceEntity> rightm;
        private List<Image3DHZResouceEntity> topm;
        private List<Image3DHZResouceEntity> bottomm;

        public int getPictureid() {
            return pictureid;
        }

        public String getFront() {
            return front;
        }

        public String getBehind() {
            return behind;
        }

        public String getLeft() {
            return left;
        }

        public String getRight() {
            return right;
        }

        public String getTop() {
            return top;
        }

        public String getBottom() {
            return bottom;
        }

        public List<Image3DHZResouceEntity> getFrontm() {
            return frontm;
        }

        public List<Image3DHZResouceEntity> getBehindm() {
            return behindm;
        }

        public List<Image3DHZResouceEntity> getLeftm() {
            return leftm;
        }

        public List<Image3DHZResouceEntity> getRightm() {
            return rightm;
        }

        public List<Image3DHZResouceEntity> getTopm() {
            return topm;
        }

        public List<Image3DHZResouceEntity> getBottomm() {
            return bottomm;
        }
    }
}
