/*
 * Paged list of 3D scenes. data gives a total count and the current rows. Each row holds the
 * picture id, one image string per face, one list of areas per face, and a mask group. Rows, the
 * nested mask classes and the area element Image3DHZResouceEntity all implement Serializable, so a
 * whole row can be serialized. Faces pair with area lists by name, front with frontm through
 * bottom with bottomm. Rows have setters for every field except the mask group, which can only be
 * read.
 */
package com.mall.model;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：3D换装场景列表：每个场景有六个面的图片、每个面的可换装区域和遮罩图片
 */
public class Image3DHZSceneEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * total and rows are independent fields; nothing here keeps total equal to rows.size().
         */
        private int total;
        private List<RowsBean> rows;

        public int getTotal() {
            return total;
        }

        public List<RowsBean> getRows() {
            return rows;
        }

        /**
         * Serializing a row also needs the concrete List objects inside it to be serializable,
         * which ArrayList is. No serialVersionUID is declared, so changing the fields changes the
         * derived id.
         */
        public static class RowsBean implements Serializable {

            /**
             * pictureid and the face strings have both getters and setters, so a row can be edited
             * in place, for example by replacing front with a new image address.
             */
            private int pictureid;
            private String front;
            private String behind;
            private String left;
            private String right;
            private String top;
            private String bottom;
            /**
             * The six area lists are stored by reference; setFrontm and its siblings replace the
             * list, and a null list reads back as null.
             */
            private List<Image3DHZResouceEntity> frontm;
            private List<Image3DHZResouceEntity> behindm;
            private List<Image3DHZResouceEntity> leftm;
            private List<Image3DHZResouceEntity> rightm;
            private List<Image3DHZResouceEntity> topm;
            private List<Image3DHZResouceEntity> bottomm;
            /**
             * The mask group has no setter, so it keeps whatever the row was filled with and reads
             * null if it was given none.
             */
            private Zhedang3DBean zhedang_3D;

            public int getPictureid() {
                return pictureid;
            }

            public void setPictureid(int pictureid) {
                this.pictureid = pictureid;
            }

            public String getFront() {
                return front;
            }

            public void setFront(String front) {
                this.front = front;
            }

            public String getBehind() {
                return behind;
            }

            public void setBehind(String behind) {
                this.behind = behind;
            }

            public String getLeft() {
                return left;
            }

            public void setLeft(String left) {
                this.left = left;
            }

            public String getRight() {
                return right;
            }

            public void setRight(String right) {
                this.right = right;
            }

            public String getTop() {
                return top;
            }

            public void setTop(String top) {
                this.top = top;
            }

            public String getBottom() {
                return bottom;
            }

            public void setBottom(String bottom) {
                this.bottom = bottom;
            }

            public List<Image3DHZResouceEntity> getFrontm() {
                return frontm;
            }

            public void setFrontm(List<Image3DHZResouceEntity> frontm) {
                this.frontm = frontm;
            }

            public List<Image3DHZResouceEntity> getBehindm() {
                return behindm;
            }

            public void setBehindm(List<Image3DHZResouceEntity> behindm) {
                this.behindm = behindm;
            }

            public List<Image3DHZResouceEntity> getLeftm() {
                return leftm;
            }

            public void setLeftm(List<Image3DHZResouceEntity> leftm) {
                this.leftm = leftm;
            }

            public List<Image3DHZResouceEntity> getRightm() {
                return rightm;
            }

            public void setRightm(List<Image3DHZResouceEntity> rightm) {
                this.rightm = rightm;
            }

            public List<Image3DHZResouceEntity> getTopm() {
                return topm;
            }

            public void setTopm(List<Image3DHZResouceEntity> topm) {
                this.topm = topm;
            }

            public List<Image3DHZResouceEntity> getBottomm() {
                return bottomm;
            }

            public void setBottomm(List<Image3DHZResouceEntity> bottomm) {
                this.bottomm = bottomm;
            }

            public Zhedang3DBean getZhedang_3D() {
                return zhedang_3D;
            }

            /**
             * 描述：场景的遮罩图片，图片名含方向（前/后/左/右/上/下）
             */
            public static class Zhedang3DBean implements Serializable {

                /**
                 * Mask images come as one flat list rather than one field per face. Since each
                 * image's name contains its direction, finding the image for a face means scanning
                 * this list and matching on picturename.
                 */
                private List<QbbPictureListBean> qbbPictureList;

                public List<QbbPictureListBean> getQbbPictureList() {
                    return qbbPictureList;
                }

                public static class QbbPictureListBean implements Serializable {

                    /**
                     * Both strings read null when absent, so a name match has to handle a missing
                     * picturename.
                     */
                    private String pictureurl;
                    private String picturename;

                    public String getPictureurl() {
                        return pictureurl;
                    }

                    public String getPicturename() {
                        return picturename;
                    }
                }
            }
        }
    }
}
