/*
 * Carries one 3D dress-up result in both directions: setters fill it as a save request, and
 * getters read back the face images, the picture id, the image or page address and the area
 * layouts. The six face strings and the layout list are separate fields, so a caller must set each
 * one. Unset strings stay null and pictureid stays 0.
 */
package com.mall.model;

import java.util.List;

/**
 * 描述：3D换装编辑结果：新面图片或整个全景页面、六个面和各区域的布局，也是保存3D方案的请求体
 */
public class Click3DUpdateEntity {

    /**
     * img_url and html_url are separate fields; either or both can be set, and neither setter
     * clears the other.
     */
    private String img_url;
    private String html_url;
    private String name;
    /**
     * pictureid is an int, so an id that was never set reads 0.
     */
    private int pictureid;
    private String front;
    private String behind;
    private String left;
    private String right;
    private String top;
    private String bottom;
    /**
     * Stores the list passed to setDmklpicture3dprocess by reference without copying it, and a
     * null list reads back as null.
     */
    private List<Dmklpicture3dprocessBean> dmklpicture3dprocess;

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getHtml_url() {
        return html_url;
    }

    public void setHtml_url(String html_url) {
        this.html_url = html_url;
    }

    public void setName(String name) {
        this.name = name;
    }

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

    public List<Dmklpicture3dprocessBean> getDmklpicture3dprocess() {
        return dmklpicture3dprocess;
    }

    public void setDmklpicture3dprocess(List<Dmklpicture3dprocessBean> dmklpicture3dprocess) {
        this.dmklpicture3dprocess = dmklpicture3dprocess;
    }

    /**
     * 描述：一个区域贴的花位、亮度、大小、位置和所在的面
     */
    public static class Dmklpicture3dprocessBean {

        /**
         * Of this bean's eight values, only type can be read back through the class; the other
         * seven can be set but not read here.
         */
        private int flowermapid;
        private int light;
        private int size;
        private int x;
        private int y;
        private int materialid;
        private int pictureid;
        /**
         * Because type is the only readable field, it is the one value a caller can filter a
         * layout list by.
         */
        private int type;

        public void setFlowermapid(int flowermapid) {
            this.flowermapid = flowermapid;
        }

        public void setLight(int light) {
            this.light = light;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public void setX(int x) {
            this.x = x;
        }

        public void setY(int y) {
            this.y = y;
        }

        public void setMaterialid(int materialid) {
            this.materialid = materialid;
        }

        public void setPictureid(int pictureid) {
            this.pictureid = pictureid;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
