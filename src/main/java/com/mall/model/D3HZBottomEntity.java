/*
 * Immutable cell value for the bottom direction strip, built once through either constructor.
 */
package com.mall.model;

/**
 * 描述：3D换装底部方向格：标题、面图片和遮罩图片
 */
public class D3HZBottomEntity {

    private String title;
    private String img;
    private String zhedang_img;

    public D3HZBottomEntity(String title, String img, String zhedang_img) {
        this.title = title;
        this.img = img;
        this.zhedang_img = zhedang_img;
    }

    /**
     * Chains to the full constructor with an empty mask image, so getZhedang_img returns empty
     * text rather than null.
     */
    public D3HZBottomEntity(String title, String img) {
        this(title, img, "");
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getZhedang_img() {
        return zhedang_img;
    }
}
