/*
 * Holds a request for a 2D image based on a scene, with a type, a name, a scene ID, a scene URL
 * and a list of overlay items of the nested MaterialQcListBean type. toString flattens the scene
 * ID and six int fields of every list item into one key. Groups in that key are separated by
 * underscores, and the values inside each group are joined by hyphens in list order. The text
 * fields never enter the key. The list is stored and returned by reference, so items added to it
 * after setMaterialQcList appear in later toString calls.
 */
package com.mall.model;

import java.util.List;

public class Image2DgetImageRequestEntity {
    /**
     * //请求的位图类型
     */
    private String type;
    /**
     * //场景的名字
     */
    private String name;
    /**
     * //请求的场景ID
     */
    private int sceneId;
    /**
     * //场景的长链接地址
     */
    private String sceneUrl;
    /**
     * //是所有的补贴物清单----顺序应该是 物品在物品库的ID，补贴物的ID，亮度，大小，橫坐标，縱坐標----用-分割每个值
     */
    private List<MaterialQcListBean> materialQcList;

    /**
     * The result is non-empty only when the list holds at least one item. The seven groups come in
     * a fixed order: sceneId, goodsitemPId, materialId, light, size, x, y. Example: sceneId 12 and
     * two items with goodsitemPId 7 and 9, materialId 3 and 4, light and size never set, x 10 and
     * 20 and y 30 and 40 give 12_7-9_3-4_5-5_1-1_10-20_30-40.
     */
    @Override
    public String toString() {
        if (null==materialQcList){
            return "";
        }
        // The empty check runs after the null check, because calling size() on a null list would
        // throw.
        if (materialQcList.size()==0){
            return "";
        }
        String allgoodsid = "";
        int size = materialQcList.size();
        // Each of the six loops walks the list once for one field and adds a hyphen after every
        // value except the last, so a single item yields just its value, such as 7.
        for (int i = 0; i < size; i++) {
            if (size == (i + 1)) {
                allgoodsid += materialQcList.get(i).getGoodsitemPId();
            } else {
                allgoodsid += materialQcList.get(i).getGoodsitemPId() + "-";
            }
        }
        String material_id = "";
        for (int i = 0; i < size; i++) {
            if (size == (i + 1)) {
                material_id += materialQcList.get(i).getMaterialId();
            } else {
                material_id += materialQcList.get(i).getMaterialId() + "-";
            }
        }
        String light = "";
        for (int i = 0; i < size; i++) {
            if (size == (i + 1)) {
                light +=  materialQcList.get(i).getLight();
            } else {
                light +=  materialQcList.get(i).getLight() + "-";
            }
        }
        String qc_size = "";
        for (int i = 0; i < size; i++) {
            if (size == (i + 1)) {
                qc_size += materialQcList.get(i).getSize();
            } else {
                qc_size += materialQcList.get(i).getSize() + "-";
            }
        }
        String qc_x = "";
        for (int i = 0; i < size; i++) {
            if (size == (i + 1)) {
                qc_x += materialQcList.get(i).getX();
            } else {
                qc_x += materialQcList.get(i).getX() + "-";
            }
        }
        String qc_y = "";
        for (int i = 0; i < size; i++) {
            if (size == (i + 1)) {
                qc_y += materialQcList.get(i).getY();
            } else {
                qc_y += materialQcList.get(i).getY() + "-";
            }
        }
        // sceneId is a primitive int, so a scene ID that was never set appears as 0 at the head of
        // the key.
        return getSceneId() + "_" +

                allgoodsid + "_" +

                material_id+ "_" +

                light+ "_" +

                qc_size+ "_" +

                qc_x+ "_" +

                qc_y;

    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSceneId() {
        return sceneId;
    }

    public void setSceneId(int sceneId) {
        this.sceneId = sceneId;
    }

    public String getSceneUrl() {
        return sceneUrl;
    }

    public void setSceneUrl(String sceneUrl) {
        this.sceneUrl = sceneUrl;
    }

    public List<MaterialQcListBean> getMaterialQcList() {
        return materialQcList;
    }

    public void setMaterialQcList(List<MaterialQcListBean> materialQcList) {
        this.materialQcList = materialQcList;
    }

    /**
     * One overlay item. Only its six int fields reach the outer toString, while materialUrl and
     * pictureName are reachable only through their getters. size starts at 1 and light at 5, so
     * these values appear in the key when their setters are never called.
     */
    public static class MaterialQcListBean {
        /**
         * //补贴物在物品库的ID
         */
        private int materialId;
        /**
         * //补贴图 url
         */
        private String materialUrl;
        /**
         * //补贴物大小
         */
        private int size=1;
        /**
         * //補貼物橫坐標
         */
        private int x;
        /**
         * //補貼物縱坐標
         */
        private int y;
        /**
         * //补贴物亮度
         */
        private int light=5;
        /**
         * //商品服饰项目ID
         */
        private int goodsitemPId;
        /**
         * //图片来源名称
         */
        private String pictureName;

        public String getPictureName() {
            return pictureName;
        }

        public void setPictureName(String pictureName) {
            this.pictureName = pictureName;
        }

        public int getGoodsitemPId() {
            return goodsitemPId;
        }

        public void setGoodsitemPId(int goodsitemPId) {
            this.goodsitemPId = goodsitemPId;
        }

        public int getLight() {
            return light;
        }

        public void setLight(int light) {
            this.light = light;
        }

        public int getMaterialId() {
            return materialId;
        }

        public void setMaterialId(int materialId) {
            this.materialId = materialId;
        }

        public String getMaterialUrl() {
            return materialUrl;
        }

        public void setMaterialUrl(String materialUrl) {
            this.materialUrl = materialUrl;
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
    }
}
