/*
 * Read-only per-face area record used as the list element in the scene classes. Being Serializable
 * lets serialized scene rows include it.
 */
package com.mall.model;

import java.io.Serializable;

/**
 * 描述：3D场景一个面上可换装的区域（素材）：id、区域图片、名称
 */
public class Image3DHZResouceEntity implements Serializable {

    private int id;
    private String url;
    private String name;

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }
}
