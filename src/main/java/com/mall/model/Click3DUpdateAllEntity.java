/*
 * Bundles a scene URL string with one row object of type Image3DHZSceneEntity.DataBean.RowsBean;
 * both are plain fields whose setters store the given reference without copying or checks.
 */
package com.mall.model;

public class Click3DUpdateAllEntity {
    /**
     * //场景的resturl
     */
    private String html_url;
    /**
     * //场景实体类
     */
    private Image3DHZSceneEntity.DataBean.RowsBean rowsBean;

    public String getHtml_url() {
        return html_url;
    }

    public void setHtml_url(String html_url) {
        this.html_url = html_url;
    }

    public Image3DHZSceneEntity.DataBean.RowsBean getRowsBean() {
        return rowsBean;
    }

    public void setRowsBean(Image3DHZSceneEntity.DataBean.RowsBean rowsBean) {
        this.rowsBean = rowsBean;
    }
}
