/*
 * A row for a sectioned list, built through SectionEntity's two constructors: either a header with
 * a title and two flags, or an item that wraps one category bean.
 */
package com.mall.model;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * 描述：分类弹窗的一行：分组标题（more 有更多，show 已展开）或一个分类
 */
public class ClassifyPopEntity extends SectionEntity<ClassifyEntity.DataBean.QbbCategoryQrsBean> {

    private boolean more;
    private boolean show;

    public ClassifyPopEntity(boolean isHeader, String header, boolean more, boolean show) {
        super(isHeader, header);
        this.more = more;
        this.show = show;
    }

    /**
     * Item rows leave more and show at their default value of false.
     */
    public ClassifyPopEntity(ClassifyEntity.DataBean.QbbCategoryQrsBean bean) {
        super(bean);
    }

    public boolean isMore() {
        return more;
    }

    public boolean isShow() {
        return show;
    }
}
