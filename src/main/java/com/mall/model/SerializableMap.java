package com.mall.model;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * Holds one Bitmap. getMap returns the very instance passed to setMap.
 */
public class SerializableMap implements Serializable {
    private Bitmap map;

    public Bitmap getMap() {
        return map;
    }

    public void setMap(Bitmap map) {
        this.map = map;
    }
}
