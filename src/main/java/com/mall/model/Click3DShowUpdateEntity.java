/*
 * Request body assembled through setters. It holds a picture id, six face image strings, two extra
 * identifiers and the list of per-area layouts, plus an image address that can be read back.
 * Callers set each field before sending it. Any setter that is not called leaves its string or
 * list null, and leaves pictureid at 0. The nested bean holds one area's layout and is the element
 * type of dmklpicture3dprocess.
 */
package com.mall.model;

import java.util.List;

/**
 * 描述：已保存3D方案的编辑结果：新面图片和各区域的布局，也是更新3D方案的请求体
 */
public class Click3DShowUpdateEntity {

    private String img_url;
    private String name;
    /**
     * pictureid is an int, while pictureidold and qbbpicture3did below are strings, so these ids
     * are set through different types.
     */
    private int pictureid;
    /**
     * The six face fields are independent strings set one at a time; nothing here ties them
     * together or checks that all six are present.
     */
    private String front;
    private String behind;
    private String left;
    private String right;
    private String top;
    private String bottom;
    private String pictureidold;
    private String qbbpicture3did;
    /**
     * Holds the reference passed to setDmklpicture3dprocess without copying it, so later edits to
     * that list still reach this body.
     */
    private List<Dmklpicture3dprocessBean> dmklpicture3dprocess;

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPictureid(int pictureid) {
        this.pictureid = pictureid;
    }

    public void setFront(String front) {
        this.front = front;
    }

    public void setBehind(String behind) {
        this.behind = behind;
    }

    public void setLeft(String left) {
        this.left = left;
    }

    public void setRight(String right) {
        this.right = right;
    }

    public void setTop(String top) {
        this.top = top;
    }

    public void setBottom(String bottom) {
        this.bottom = bottom;
    }

    public void setPictureidold(String pictureidold) {
        this.pictureidold = pictureidold;
    }

    public void setQbbpicture3did(String qbbpicture3did) {
        this.qbbpicture3did = qbbpicture3did;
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
         * Every field is a primitive int, so an unset value reads 0 rather than null. A bean with
         * no setter called describes id 0 at (0, 0) with size 0 and light 0.
         */
        private int flowermapid;
        private int light;
        private int size;
        private int x;
        private int y;
        private int materialid;
        private int pictureid;
        private int type;

        public int getFlowermapid() {
            return flowermapid;
        }

        public void setFlowermapid(int flowermapid) {
            this.flowermapid = flowermapid;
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

        public int getMaterialid() {
            return materialid;
        }

        public void setMaterialid(int materialid) {
            this.materialid = materialid;
        }

        public int getPictureid() {
            return pictureid;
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
