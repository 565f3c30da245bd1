/*
 * Maps a response envelope with an int status, a message, and a DataBean that holds one
 * AdvertisementQrBean and four lists of BannerQrBean, CategoryPictureQrBean, StylePictureQrBean
 * and QbbHotspotsBean entries. The four picture bean types declare the same seven fields with the
 * same types, but as distinct classes, one cannot be passed where another is expected.
 * QbbHotspotsBean has its own field set, including long and String audit fields. All members are
 * plain getters and setters that store and return references without copying, and no class here
 * overrides toString.
 */
package com.mall.model;

import java.util.List;

public class ShouyeHeadEntity {

    /**
     * status reads 0, and msg and data read null, until their setters are called.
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

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * advertisementQr is a single object, not a list, so a DataBean holds at most one
         * advertisement entry.
         */
        private AdvertisementQrBean advertisementQr;
        /**
         * Each list is null until set. The getters return the stored list itself, so edits made
         * through a getter change this DataBean's contents.
         */
        private List<BannerQrBean> bannerQr;
        private List<CategoryPictureQrBean> categoryPictureQr;
        private List<StylePictureQrBean> stylePictureQr;
        private List<QbbHotspotsBean> qbbHotspots;

        public AdvertisementQrBean getAdvertisementQr() {
            // Returns null when no advertisement object was set; there is no default instance.
            return advertisementQr;
        }

        public void setAdvertisementQr(AdvertisementQrBean advertisementQr) {
            this.advertisementQr = advertisementQr;
        }

        public List<BannerQrBean> getBannerQr() {
            return bannerQr;
        }

        public void setBannerQr(List<BannerQrBean> bannerQr) {
            this.bannerQr = bannerQr;
        }

        public List<CategoryPictureQrBean> getCategoryPictureQr() {
            return categoryPictureQr;
        }

        /**
         * Replaces the whole list reference; earlier entries are not merged in.
         */
        public void setCategoryPictureQr(List<CategoryPictureQrBean> categoryPictureQr) {
            this.categoryPictureQr = categoryPictureQr;
        }

        public List<StylePictureQrBean> getStylePictureQr() {
            return stylePictureQr;
        }

        public void setStylePictureQr(List<StylePictureQrBean> stylePictureQr) {
            this.stylePictureQr = stylePictureQr;
        }

        public List<QbbHotspotsBean> getQbbHotspots() {
            return qbbHotspots;
        }

        public void setQbbHotspots(List<QbbHotspotsBean> qbbHotspots) {
            this.qbbHotspots = qbbHotspots;
        }

        /**
         * Declares the same seven fields as the other three picture beans: the ID, kind and skip
         * type as ints, and allgoodsid, the name and the two URLs as Strings.
         */
        public static class AdvertisementQrBean {

            /**
             * allgoodsid is held as a String with no parsing, while pictureid beside it is an int.
             */
            private String allgoodsid;
            private int pictureid;
            private int picturekind;
            private String picturename;
            private String pictureurl;
            /**
             * skiptype and skipurl are independent fields, so setting one never changes the other.
             */
            private int skiptype;
            private String skipurl;

            public int getPictureid() {
                return pictureid;
            }

            public void setPictureid(int pictureid) {
                this.pictureid = pictureid;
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

            public String getPictureurl() {
                return pictureurl;
            }

            public void setPictureurl(String pictureurl) {
                this.pictureurl = pictureurl;
            }

            /**
             * Returns a primitive int, so an entry with no skiptype set reads 0.
             */
            public int getSkiptype() {
                return skiptype;
            }

            public void setSkiptype(int skiptype) {
                this.skiptype = skiptype;
            }

            public String getSkipurl() {
                return skipurl;
            }

            public void setSkipurl(String skipurl) {
                this.skipurl = skipurl;
            }

            public int getPicturekind() {
                return picturekind;
            }

            public void setPicturekind(int picturekind) {
                this.picturekind = picturekind;
            }
        }

        /**
         * Has the same fields, getters and setters as AdvertisementQrBean, but the two types are
         * not interchangeable.
         */
        public static class BannerQrBean {

            private String allgoodsid;
            private int pictureid;
            private int picturekind;
            private String picturename;
            private String pictureurl;
            private int skiptype;
            private String skipurl;

            public int getPictureid() {
                return pictureid;
            }

            public void setPictureid(int pictureid) {
                this.pictureid = pictureid;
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

            /**
             * Returns the URL String exactly as stored, or null when unset, with no check on its
             * form.
             */
            public String getPictureurl() {
                return pictureurl;
            }

            public void setPictureurl(String pictureurl) {
                this.pictureurl = pictureurl;
            }

            public int getSkiptype() {
                return skiptype;
            }

            public void setSkiptype(int skiptype) {
                this.skiptype = skiptype;
            }

            public String getSkipurl() {
                return skipurl;
            }

            public void setSkipurl(String skipurl) {
                this.skipurl = skipurl;
            }

            public int getPicturekind() {
                return picturekind;
            }

            public void setPicturekind(int picturekind) {
                this.picturekind = picturekind;
            }
        }

        /**
         * Another copy of the same seven-field layout, kept as its own type, so category entries
         * are read through CategoryPictureQrBean specifically.
         */
        public static class CategoryPictureQrBean {

            private String allgoodsid;
            private int pictureid;
            private int picturekind;
            private String picturename;
            private String pictureurl;
            private int skiptype;
            private String skipurl;

            public int getPictureid() {
                return pictureid;
            }

            public void setPictureid(int pictureid) {
                this.pictureid = pictureid;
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

            public String getPictureurl() {
                return pictureurl;
            }

            public void setPictureurl(String pictureurl) {
                this.pictureurl = pictureurl;
            }

            public int getSkiptype() {
                return skiptype;
            }

            public void setSkiptype(int skiptype) {
                this.skiptype = skiptype;
            }

            public String getSkipurl() {
                return skipurl;
            }

            public void setSkipurl(String skipurl) {
                this.skipurl = skipurl;
            }

            public int getPicturekind() {
                return picturekind;
            }

            public void setPicturekind(int picturekind) {
                this.picturekind = picturekind;
            }
        }

        /**
         * The fourth class with the same seven fields. Unset int fields read 0 and unset Strings
         * read null, as in the other three.
         */
        public static class StylePictureQrBean {

            private String allgoodsid;
            private int pictureid;
            private int picturekind;
            private String picturename;
            private String pictureurl;
            private int skiptype;
            private String skipurl;

            public int getPictureid() {
                return pictureid;
            }

            public void setPictureid(int pictureid) {
                this.pictureid = pictureid;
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

            public String getPictureurl() {
                return pictureurl;
            }

            public void setPictureurl(String pictureurl) {
                this.pictureurl = pictureurl;
            }

            public int getSkiptype() {
                return skiptype;
            }

            public void setSkiptype(int skiptype) {
                this.skiptype = skiptype;
            }

            public String getSkipurl() {
                return skipurl;
            }

            public void setSkipurl(String skipurl) {
                this.skipurl = skipurl;
            }

            public int getPicturekind() {
                return picturekind;
            }

            public void setPicturekind(int picturekind) {
                this.picturekind = picturekind;
            }
        }

        /**
         * A hotspot entry whose fields differ from the picture beans: an int ID and kind, text
         * content and a URL, a long companyid and createuser, an int disableflag, and String
         * updateuser, timestamps and version.
         */
        public static class QbbHotspotsBean {

            private int hotspotid;
            private String hotspotcontent;
            private int hotspotkind;
            private String hotspoturl;
            /**
             * companyid is a long, so it holds values past the int range, while hotspotid stays an
             * int.
             */
            private long companyid;
            /**
             * disableflag is an int here but a String in Sceme3DEntity's RowsBean, and version is
             * a String here but an int there, so values cannot move between the two beans without
             * conversion.
             */
            private int disableflag;
            /**
             * createuser is a long whereas updateuser is a String, so the two user fields cannot
             * be compared without conversion.
             */
            private long createuser;
            /**
             * createtime and updatetime are kept as Strings, with no date parsing or format check.
             */
            private String createtime;
            private String updateuser;
            private String updatetime;
            private String version;

            public int getHotspotid() {
                return hotspotid;
            }

            public void setHotspotid(int hotspotid) {
                this.hotspotid = hotspotid;
            }

            /**
             * Returns the hotspot text as stored, or null when unset.
             */
            public String getHotspotcontent() {
                return hotspotcontent;
            }

            public void setHotspotcontent(String hotspotcontent) {
                this.hotspotcontent = hotspotcontent;
            }

            public int getHotspotkind() {
                return hotspotkind;
            }

            public void setHotspotkind(int hotspotkind) {
                this.hotspotkind = hotspotkind;
            }

            /**
             * hotspoturl is stored separately from hotspotcontent, and nothing ties the two
             * together.
             */
            public String getHotspoturl() {
                return hotspoturl;
            }

            public void setHotspoturl(String hotspoturl) {
                this.hotspoturl = hotspoturl;
            }

            /**
             * Returns a primitive long, so a companyid that was never set reads 0 rather than
             * null.
             */
            public long getCompanyid() {
                return companyid;
            }

            public void setCompanyid(long companyid) {
                this.companyid = companyid;
            }

            public int getDisableflag() {
                return disableflag;
            }

            public void setDisableflag(int disableflag) {
                this.disableflag = disableflag;
            }

            public long getCreateuser() {
                return createuser;
            }

            public void setCreateuser(long createuser) {
                this.createuser = createuser;
            }

            public String getCreatetime() {
                return createtime;
            }

            public void setCreatetime(String createtime) {
                this.createtime = createtime;
            }

            public String getUpdateuser() {
                return updateuser;
            }

            public void setUpdateuser(String updateuser) {
                this.updateuser = updateuser;
            }

            public String getUpdatetime() {
                return updatetime;
            }

            public void setUpdatetime(String updatetime) {
                this.updatetime = updatetime;
            }

            /**
             * Returns version as the raw String; nothing here converts it to a number.
             */
            public String getVersion() {
                return version;
            }

            public void setVersion(String version) {
                this.version = version;
            }
        }
    }
}
