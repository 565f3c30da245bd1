/*
 * Item decoration that adds space pixels to the left, right and bottom of every item, and a top
 * inset only to the first row.
 */
package com.mall.dmkl.Classify;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 描述：列表条目四周留出 space 像素的间距（网格首行另留上边距）
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = space;
        outRect.right = space;
        outRect.bottom = space;
        // Any layout manager that is not a GridLayoutManager counts as one column, so only item 0
        // gets a top inset.
        int spanCount = parent.getLayoutManager() instanceof GridLayoutManager
                ? ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() : 1;
        // With 2 columns, positions 0 and 1 get a top inset. Between rows the gap is one space
        // (the upper item's bottom), while between columns it is two (right plus left).
        if (parent.getChildAdapterPosition(view) < spanCount) {
            outRect.top = space;
        }
    }
}
