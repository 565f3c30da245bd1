/*
 * Mutable state for one layer in the space dress-up view. It holds the picture, its transparency,
 * brightness and size values, and the SetPolyToPolyD3 instance that draws it deformed. Unlike the
 * response models, every field here has a setter, so callers update a layer in place as its
 * controls change.
 */
package com.mall.model;

import android.graphics.Bitmap;

import com.mall.utils.SetPolyToPolyD3;

/**
 * 空间换装的图层：图片、透明度、亮度、大小和它的变形视图
 */
public class MatrixChooseEntity {

    /**
     * The int values carry no range checks here; whatever a setter receives is stored and returned
     * unchanged.
     */
    private int transparency;
    private int light;
    private int matrixSize;
    private String check_img;
    private String check_title;
    /**
     * The decoded picture for this layer, held by reference alongside check_img, which is its
     * address.
     */
    private Bitmap bitmap;
    /**
     * The SetPolyToPolyD3 instance tied to this layer; the class only stores and returns it.
     */
    private SetPolyToPolyD3 poly;

    public int getTransparency() {
        return transparency;
    }

    public void setTransparency(int transparency) {
        this.transparency = transparency;
    }

    public int getLight() {
        return light;
    }

    public void setLight(int light) {
        this.light = light;
    }

    public int getMatrixSize() {
        return matrixSize;
    }

    public void setMatrixSize(int matrixSize) {
        this.matrixSize = matrixSize;
    }

    public String getCheck_img() {
        return check_img;
    }

    public void setCheck_img(String check_img) {
        this.check_img = check_img;
    }

    public void setCheck_title(String check_title) {
        this.check_title = check_title;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public SetPolyToPolyD3 getPoly() {
        return poly;
    }

    public void setPoly(SetPolyToPolyD3 poly) {
        this.poly = poly;
    }
}
