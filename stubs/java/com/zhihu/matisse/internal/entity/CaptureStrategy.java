// Stand-in for Matisse (com.zhihu.matisse), written for this project from its callers (not the original library).
package com.zhihu.matisse.internal.entity;

/** Where a camera capture is stored: public or private storage, shared through this FileProvider authority. */
public class CaptureStrategy {

    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
