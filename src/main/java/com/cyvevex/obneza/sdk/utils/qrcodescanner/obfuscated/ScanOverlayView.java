/*
 * Draws a filled background over the whole parent with a square hole cleared in its centre,
 * recomputing the hole's bounds from the parent's size on every draw. The view's parent must be a
 * View.
 */
package com.cyvevex.obneza.sdk.utils.qrcodescanner.obfuscated;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.view.View;

@SuppressLint("ViewConstructor")
public class ScanOverlayView extends View {
    private final ShapeDrawable cutoutDrawable = new ShapeDrawable(new RectShape());
    private final ShapeDrawable backgroundDrawable;
    private int parentWidth;
    private int parentHeight;
    private int cutoutSize;
    private int cutoutLeft;
    private int cutoutRight;
    private int cutoutTop;
    private int cutoutBottom;

    public ScanOverlayView(Context context, int background) {
        super(context);

        cutoutDrawable.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        cutoutDrawable.getPaint().setStrokeWidth(8);
        cutoutDrawable.getPaint().setAntiAlias(true);
        // CLEAR mode erases what is already drawn under the square instead of painting a colour
        // there.
        cutoutDrawable.getPaint().setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        backgroundDrawable = new ShapeDrawable(new RectShape());
        backgroundDrawable.getPaint().setColor(background);

        // Touches are discarded while another visible window covers this view's window.
        setFilterTouchesWhenObscured(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        parentWidth = ((View) getParent()).getWidth();
        parentHeight = ((View) getParent()).getHeight();

        // Square cutout of half the larger side, limited by the smaller side
        final int CAMERA_SIZE_RATIO = 2;
        int whMax = Math.max(parentWidth, parentHeight);
        int whMin = Math.min(parentWidth, parentHeight);
        // Keeps the square inside the smaller side: for a 1000x3000 parent, 1500 > 1000, so whMax
        // becomes 1998 and the square is 999.
        if (whMax / CAMERA_SIZE_RATIO > whMin) {
            whMax = whMin * CAMERA_SIZE_RATIO - 2;
        }

        cutoutSize = whMax / CAMERA_SIZE_RATIO;
        // Centres the square; a 1080x1920 parent gives size 960, left 60 and top 480.
        cutoutLeft = (parentWidth - cutoutSize) / 2;
        cutoutTop = (parentHeight - cutoutSize) / 2;
        cutoutRight = cutoutLeft + cutoutSize;
        cutoutBottom = cutoutTop + cutoutSize;

        cutoutDrawable.setBounds(cutoutLeft, cutoutTop, cutoutRight, cutoutBottom);
        backgroundDrawable.setBounds(0, 0, parentWidth, parentHeight);

        // The background is drawn first so the cutout can clear part of it.
        backgroundDrawable.draw(canvas);
        cutoutDrawable.draw(canvas);
    }
}
