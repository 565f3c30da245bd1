// Stand-in for zhy flowlayout (TagAdapter), written for this project from its callers (not the original library).
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

/**
 * 描述：标签数据，每个标签由 getView 造出
 */
public abstract class TagAdapter<T> {

    private final List<T> mTagDatas;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    public int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
