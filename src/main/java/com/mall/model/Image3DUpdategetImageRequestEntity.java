/*
 * Holds a 3D scene update request: a scene name, a type, an HTML URL, a request name and a list of
 * overlay items of the nested MaterialQcListBean type. toString turns the request into one
 * underscore-separated key. Its groups are the items' IDs, then the request name, then the items'
 * goodsitemPId, light, size, x and y, each group hyphen-joined in list order. The items' url,
 * zdyhwurl and type, and the outer name, type and sceneUrl, stay out of the key.
 */
package com.mall.model;

import java.util.List;

public class Image3DUpdategetImageRequestEntity {

    /**
     * //场景名称
     */
    private String name;
    /**
     * //场景类型
     */
    private String type;
    /**
     * //场景html链接
     */
    private String sceneUrl;
    /**
     * //场景请求名
     */
    private String request_name;
    /**
     * //补贴物列表
     */
    private List<MaterialQcListBean> dmlkPicture3ds;

    /**
     * Returns an empty string for a null or empty list, tested in that order so size() is never
     * called on null. Example: two items with id 4 and 6 and goodsitemPId 7 and 9, no other item
     * setters called, and request_name r give 4-6_r_7-9_5-5_1-1_0-0_0-0.
     */
    @Override
    public String toString() {
        if (null==dmlkPicture3ds){
            return "";
        }
        if (dmlkPicture3ds.size()==0){
            return "";
        }
        String materialquxuan_id = "";
        int size = dmlkPicture3ds.size();
        // Each loop covers one field across the whole list and puts a hyphen after every value
        // except the last, so a single item gives a group with no hyphen.
        for (int i = 0; i < size; i++) {
            if (size == (i + 1)) {
                materialquxuan_id += dmlkPicture3ds.get(i).getId();
            } else {
                materialquxuan_id += dmlkPicture3ds.get(i).getId() + "-";
            }
        }
        String allgoodsids = "";
        for (int i = 0; i < size; i++) {
            if (size == (i + 1)) {
                allgoodsids += dmlkPicture3ds.get(i).getGoodsitemPId();
            } else {
                allgoodsids += dmlkPicture3ds.get(i).getGoodsitemPId() + "-";
            }
        }
        String qc_light = "";
        for (int i = 0; i < size; i++) {
            if (size == (i + 1)) {
                qc_light += dmlkPicture3ds.get(i).getLight();
            } else {
                qc_light += dmlkPicture3ds.get(i).getLight() + "-";
            }
        }
        String qc_size = "";
        for (int i = 0; i < size; i++) {
            if (size == (i + 1)) {
                qc_size += dmlkPicture3ds.get(i).getSize();
            } else {
                qc_size += dmlkPicture3ds.get(i).getSize() + "-";
            }
        }
        String qc_x = "";
        for (int i = 0; i < size; i++) {
            if (size == (i + 1)) {
                qc_x += dmlkPicture3ds.get(i).getX();
            } else {
                qc_x += dmlkPicture3ds.get(i).getX() + "-";
            }
        }
        String qc_y = "";
        for (int i = 0; i < size; i++) {
            if (size == (i + 1)) {
                qc_y += dmlkPicture3ds.get(i).getY();
            } else {
                qc_y += dmlkPicture3ds.get(i).getY() + "-";
            }
        }
        // Unlike the key built by the 2D request class, this key starts with the item IDs and puts
        // the request name second. A request_name that is null is written into the key as the text
        // null by string concatenation.
        return materialquxuan_id + "_" +

                getRequest_name() + "_" +

                allgoodsids + "_" +

                qc_light + "_" +

                qc_size+ "_" +

                qc_x+ "_" +

                qc_y;

    }

    public String getRequest_name() {
        return request_name;
    }

    public void setRequest_name(String request_name) {
        this.request_name = request_name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSceneUrl() {
        return sceneUrl;
    }

    public void setSceneUrl(String sceneUrl) {
        this.sceneUrl = sceneUrl;
    }

    public List<MaterialQcListBean> getDmlkPicture3ds() {
        return dmlkPicture3ds;
    }

    public void setDmlkPicture3ds(List<MaterialQcListBean> dmlkPicture3ds) {
        this.dmlkPicture3ds = dmlkPicture3ds;
    }

    /**
     * One overlay item. light starts at 5, size at 1, and x and y at 0, so items whose setters
     * were never called still fill every group of the outer key. id and goodsitemPId are plain
     * ints that read 0 until set.
     */
    public static class MaterialQcListBean {
        private int id;
        private int goodsitemPId;
        //自定义海外url
        private String zdyhwurl;

        public String getZdyhwurl() {
            return zdyhwurl;
        }

        public void setZdyhwurl(String zdyhwurl) {
            this.zdyhwurl = zdyhwurl;
        }

        /**
         * //补贴图 url
         */
        private String url;
        /**
         * //补贴物亮度
         */
        private int light=5;
        /**
         * //補貼物橫坐標
         */
        private int x=0;
        /**
         * //補貼物縱坐標
         */
        private int y=0;
        /**
         * //补贴物大小
         */
        private int size=1;
        /**
         * //补贴物类型
         */
        private int type;

        /**
         * This type is an int, while the outer class keeps its own type as a String. The two are
         * separate fields, and neither one feeds toString.
         */
        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getLight() {
            return light;
        }

        public void setLight(int light) {
            this.light = light;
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

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public int getGoodsitemPId() {
            return goodsitemPId;
        }

        public void setGoodsitemPId(int goodsitemPId) {
            this.goodsitemPId = goodsitemPId;
        }
    }
}
