/*
 * Maps a response envelope for 3D scene pictures: an int status, a message, and a DataBean that
 * carries a total count and a list of RowsBean rows. Each RowsBean holds two int IDs, twelve
 * String side fields in name and name-with-m pairs, audit fields, a URL and a checked flag that
 * starts false. Values are stored and returned by reference with no checks. RowsBean is the one
 * class here that overrides toString.
 */
package com.mall.model;

import java.util.List;

public class Sceme3DEntity {

    /**
     * status is a primitive and reads 0 when never set, while msg and data read null.
     */
    private int status;
    private String msg;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * setData replaces the whole DataBean reference, and nothing from the previous one is merged
     * in.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * total is a separate int, and nothing here ties it to rows.size(), so it can differ from
         * the number of rows the list holds.
         */
        private int total;
        /**
         * rows is null until setRows is called. getRows hands back the same list object, so
         * changes made through it are seen by every holder of this DataBean.
         */
        private List<RowsBean> rows;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<RowsBean> getRows() {
            return rows;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        /**
         * RowsBean is a static nested class, so rows can be created without an outer DataBean or
         * Sceme3DEntity instance.
         */
        public static class RowsBean {

            /**
             * picturename, allgoodsid and d3url are stored like the other fields but are left out
             * of toString.
             */
            private String picturename;
            private String allgoodsid;
            /**
             * qbbpicture3did and pictureid are ints that read 0 when never set. Nothing converts
             * one into the other.
             */
            private int qbbpicture3did;
            private int pictureid;
            /**
             * The twelve side fields are plain Strings with no parsing. Each base name, such as
             * top, has a partner with a trailing m, and toString prints them in that pairwise
             * order.
             */
            private String top;
            private String topm;
            private String bottom;
            private String bottomm;
            private String left;
            private String leftm;
            private String right;
            private String rightm;
            private String front;
            private String frontm;
            private String behind;
            private String behindm;
            private String issystem;
            private String d3url;
            /**
             * disableflag is a String here, whereas the hotspot bean in ShouyeHeadEntity keeps its
             * disableflag as an int.
             */
            private String disableflag;
            private String createtime;
            private String createuser;
            private String updatetime;
            private String updateuser;
            /**
             * version is an int, yet toString wraps it in single quotes like the String fields, so
             * version 3 prints as version='3'.
             */
            private int version;
            /**
             * checked starts false and changes only through setChecked. toString prints it last,
             * without quotes.
             */
            private boolean checked=false;

            /**
             * Builds RowsBean{...} text listing the two IDs, the twelve side fields, issystem,
             * disableflag, the four audit fields, version and checked. String fields print inside
             * quotes, and a null String prints as 'null'.
             */
            @Override
            public String toString() {
                return "RowsBean{" +
                        "qbbpicture3did=" + qbbpicture3did +
                        ", pictureid=" + pictureid +
                        ", top='" + top + '\'' +
                        ", topm='" + topm + '\'' +
                        ", bottom='" + bottom + '\'' +
                        ", bottomm='" + bottomm + '\'' +
                        ", left='" + left + '\'' +
                        ", leftm='" + leftm + '\'' +
                        ", right='" + right + '\'' +
                        ", rightm='" + rightm + '\'' +
                        ", front='" + front + '\'' +
                        ", frontm='" + frontm + '\'' +
                        ", behind='" + behind + '\'' +
                        ", behindm='" + behindm + '\'' +
                        ", issystem='" + issystem + '\'' +
                        ", disableflag='" + disableflag + '\'' +
                        ", createtime='" + createtime + '\'' +
                        ", createuser='" + createuser + '\'' +
                        ", updatetime='" + updatetime + '\'' +
                        ", updateuser='" + updateuser + '\'' +
                        ", version='" + version + '\'' +
                        ", checked=" + checked +
                        '}';
            }

            public String getAllgoodsid() {
                return allgoodsid;
            }

            public void setAllgoodsid(String allgoodsid) {
                this.allgoodsid = allgoodsid;
            }

            public String getPicturename() {
                return picturename;
            }

            public void setPicturename(String picturename) {
                this.picturename = picturename;
            }

            public String getD3url() {
                return d3url;
            }

            public void setD3url(String d3url) {
                this.d3url = d3url;
            }

            /**
             * The boolean field uses the is prefix for its getter, while every other field here
             * uses get.
             */
            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }

            public int getQbbpicture3did() {
                return qbbpicture3did;
            }

            public void setQbbpicture3did(int qbbpicture3did) {
                this.qbbpicture3did = qbbpicture3did;
            }

            public int getPictureid() {
                return pictureid;
            }

            public void setPictureid(int pictureid) {
                this.pictureid = pictureid;
            }

            public String getTop() {
                return top;
            }

            public void setTop(String top) {
                this.top = top;
            }

            public String getTopm() {
                return topm;
            }

            public void setTopm(String topm) {
                this.topm = topm;
            }

            public String getBottom() {
                return bottom;
            }

            public void setBottom(String bottom) {
                this.bottom = bottom;
            }

            public String getBottomm() {
                return bottomm;
            }

            public void setBottomm(String bottomm) {
                this.bottomm = bottomm;
            }

            public String getLeft() {
                return left;
            }

            public void setLeft(String left) {
                this.left = left;
            }

            public String getLeftm() {
                return leftm;
            }

            public void setLeftm(String leftm) {
                this.leftm = leftm;
            }

            public String getRight() {
                return right;
            }

            public void setRight(String right) {
                this.right = right;
            }

            public String getRightm() {
                return rightm;
            }

            public void setRightm(String rightm) {
                this.rightm = rightm;
            }

            public String getFront() {
                return front;
            }

            public void setFront(String front) {
                this.front = front;
            }

            public String getFrontm() {
                return frontm;
            }

            public void setFrontm(String frontm) {
                this.frontm = frontm;
            }

            public String getBehind() {
                return behind;
            }

            public void setBehind(String behind) {
                this.behind = behind;
            }

            public String getBehindm() {
                return behindm;
            }

            public void setBehindm(String behindm) {
                this.behindm = behindm;
            }

            public String getIssystem() {
                return issystem;
            }

            public void setIssystem(String issystem) {
                this.issystem = issystem;
            }

            public String getDisableflag() {
                return disableflag;
            }

            public void setDisableflag(String disableflag) {
                this.disableflag = disableflag;
            }

            public String getCreatetime() {
                return createtime;
            }

            public void setCreatetime(String createtime) {
                this.createtime = createtime;
            }

            public String getCreateuser() {
                return createuser;
            }

            public void setCreateuser(String createuser) {
                this.createuser = createuser;
            }

            public String getUpdatetime() {
                return updatetime;
            }

            public void setUpdatetime(String updatetime) {
                this.updatetime = updatetime;
            }

            public String getUpdateuser() {
                return updateuser;
            }

            public void setUpdateuser(String updateuser) {
                this.updateuser = updateuser;
            }

            /**
             * getVersion returns the int as stored; toString is the only place in this class that
             * formats it.
             */
            public int getVersion() {
                return version;
            }

            public void setVersion(int version) {
                this.version = version;
            }
        }
    }
}
