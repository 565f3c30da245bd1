// Stand-in for GestureViewBinder (com.jarvislau.destureviewbinder), written for this project from its callers (not the original library).
package com.jarvislau.destureviewbinder;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pinch-zoom and pan of a view inside its group: the group's touches that no child takes scale
 * the view (two fingers) or move it (one finger).
 */
public class GestureViewBinder {

    private final ViewGroup viewGroup;
    private final View targetView;
    private final ScaleGestureDetector scaleDetector;
    private boolean fullGroup = false;
    private float lastX, lastY;
    private boolean scaling = false;

    public static GestureViewBinder bind(Context context, ViewGroup viewGroup, View targetView) {
        return new GestureViewBinder(context, viewGroup, targetView);
    }

    private GestureViewBinder(Context context, ViewGroup viewGroup, View targetView) {
        this.viewGroup = viewGroup;
        this.targetView = targetView;
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = targetView.getScaleX() * detector.getScaleFactor();
                targetView.setScaleX(scale);
                targetView.setScaleY(scale);
                return true;
            }
        });
        targetView.setClickable(false);
        viewGroup.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onGroupTouch(event);
            }
        });
        viewGroup.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                fitGroup();
            }
        });
    }

    private boolean onGroupTouch(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scaling = false;
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                scaling = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scaling && event.getPointerCount() == 1) {
                    targetView.setTranslationX(targetView.getTranslationX() + event.getRawX() - lastX);
                    targetView.setTranslationY(targetView.getTranslationY() + event.getRawY() - lastY);
                }
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            default:
                break;
        }
        return true;
    }

    /** With fullGroup, the view starts at the group's size. */
    public GestureViewBinder setFullGroup(boolean fullGroup) {
        this.fullGroup = fullGroup;
        fitGroup();
        return this;
    }

    private void fitGroup() {
        int width = viewGroup.getWidth();
        int height = viewGroup.getHeight();
        ViewGroup.LayoutParams params = targetView.getLayoutParams();
        if (!fullGroup || width == 0 || params == null || (params.width == width && params.height == height)) {
            return;
        }
        params.width = width;
        params.height = height;
        targetView.setLayoutParams(params);
    }
}
