// Stand-in for ImageZoom (com.liji.imagezoom), written for this project from its callers (not the original library).
package com.liji.imagezoom.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** Full-screen viewer of one picture: pinch to zoom, drag to move, tap to close. */
public final class ImageZoom {

    private ImageZoom() {
    }

    public static Dialog show(Context context, String url) {
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView image = new ImageView(context);
        image.setBackgroundColor(Color.BLACK);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(context).load(url).into(image);
        Matrix matrix = new Matrix();
        float[] last = new float[2];
        boolean[] moved = new boolean[1];
        ScaleGestureDetector scale = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                matrix.postScale(d.getScaleFactor(), d.getScaleFactor(), d.getFocusX(), d.getFocusY());
                image.setImageMatrix(matrix);
                moved[0] = true;
                return true;
            }
        });
        image.setOnTouchListener((v, e) -> {
            scale.onTouchEvent(e);
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    if (image.getScaleType() != ImageView.ScaleType.MATRIX) {
                        matrix.set(image.getImageMatrix());
                        image.setScaleType(ImageView.ScaleType.MATRIX);
                        image.setImageMatrix(matrix);
                    }
                    last[0] = e.getX();
                    last[1] = e.getY();
                    moved[0] = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (e.getPointerCount() == 1 && !scale.isInProgress()) {
                        float dx = e.getX() - last[0], dy = e.getY() - last[1];
                        if (Math.abs(dx) + Math.abs(dy) > 8) moved[0] = true;
                        matrix.postTranslate(dx, dy);
                        image.setImageMatrix(matrix);
                    }
                    last[0] = e.getX();
                    last[1] = e.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    if (!moved[0]) dialog.dismiss();
                    break;
            }
            return true;
        });
        dialog.setContentView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.show();
        return dialog;
    }
}
