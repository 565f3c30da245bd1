/*
 * Holds one integer x/y coordinate pair, fixed at construction and read through getSx and getSy.
 */
package com.mall.dmkl.Camera;

/**
 * 描述：多边形的一个坐标点
 */
public class point {

    private int sx;
    private int sy;

    public point(int x, int y) {
        this.sx = x;
        this.sy = y;
    }

    public int getSx() {
        return sx;
    }

    public int getSy() {
        return sy;
    }
}
