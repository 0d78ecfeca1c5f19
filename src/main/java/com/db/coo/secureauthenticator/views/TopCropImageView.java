/*
 * Sizes the image so its drawable fills at least the whole display while keeping its aspect ratio.
 * The constructor switches the view to matrix scaling, and every frame change rebuilds a
 * scale-only image matrix from the display size before the normal frame handling runs.
 */
package com.db.coo.secureauthenticator.views;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatImageView;

import strings.StringLookup;

/**
 * Image view that scales its drawable to cover the screen, anchored at the top.
 */
public class TopCropImageView extends AppCompatImageView {

    public TopCropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopCropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Matrix scale type is what makes the view use the matrix set in setFrame; other scale
        // types would ignore it.
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        final Drawable drawable = getDrawable();
        if (drawable != null) {
            Matrix matrix = getImageMatrix();

            float scale;
            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager windowManager =
                    (WindowManager) getContext().getSystemService(StringLookup.lookup(4032));
            if (windowManager != null) {
                windowManager.getDefaultDisplay().getMetrics(metrics);
                scale = metrics.heightPixels / (float) drawable.getIntrinsicHeight();
                final float scaleX = metrics.widthPixels / (float) drawable.getIntrinsicWidth();
                // The larger ratio wins, so both dimensions are covered: a 1080x1920 display and a
                // 540x1280 drawable give 1.5 by height and 2.0 by width, so 2.0 is used.
                if (Float.compare(scale, scaleX) <= 0) {
                    scale = scaleX;
                }
            } else {
                // Without the system service no display size is known, so the drawable is drawn at
                // its intrinsic size.
                scale = 1f;
            }

            matrix.setScale(scale, scale);
            setImageMatrix(matrix);
        }

        return super.setFrame(l, t, r, b);
    }
}
