/*
 * Drawable that animates a stroked arc on a Handler timer. start resets the angles and posts a
 * CircleTimerUpdater. Each tick advances the shared start and sweep angles and reposts itself. The
 * arc first grows to a full circle, then switches to an indeterminate phase where it shrinks and
 * grows while rotating. draw delegates to the current updater, and stop flags it so it stops
 * reposting.
 */
package validation;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;

public class CircleProgressDrawable extends Drawable {

    /**
     * Tick interval in milliseconds; it also multiplies the per-tick angle step computed in start.
     */
    private static final int DELAY = 40;
    /**
     * Stroke width in pixels, also used as the bounds inset so the stroke stays inside the view.
     */
    private static final int PAINT_STROKE_WIDTH = 8;

    /**
     * Bound to the looper of the thread that constructs the drawable, which is where every tick
     * runs.
     */
    private final Handler handler = new Handler();
    private final RectF rectF = new RectF();

    private final Paint paint = new Paint();
    private CircleTimerUpdater circleTimerUpdater;

    private ProgressListener progressBarCircleListener;

    private float startAngle;
    private float sweepAngle;
    private float angleUnit;
    private double indeterminateSpeedAcceleration;

    CircleProgressDrawable(int progressBarColor) {
        paint.setColor(progressBarColor);
        paint.setStrokeWidth(PAINT_STROKE_WIDTH);
        paint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Applied only to the sweep when drawing, e.g. a sweep of 370 is drawn as 360 and a negative
     * sweep as 0.
     */
    private float clampAngle(float angle) {
        if (angle > 360f) {
            return 360f;
        } else if (angle < 0f) {
            return 0f;
        }

        return angle;
    }

    /**
     * Java's % keeps the sign, e.g. 450 becomes 90.
     */
    private float normaliseAngle(float angle) {
        return angle % 360f;
    }

    @Override
    public void draw(Canvas canvas) {
        if (circleTimerUpdater != null) {
            circleTimerUpdater.drawArc(canvas);
        }
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

    /**
     * angleUnit is degrees per tick: with stepCount 2000, 360/2000 × 40 gives 7.2. Starting from a
     * sweep of 1, the circle passes the 352.8 threshold after 49 ticks, about 2 seconds. A start
     * of 270 puts the arc's origin at the top, because Canvas measures angles clockwise from three
     * o'clock.
     */
    void start(int stepCount, double speedAcceleration) {
        indeterminateSpeedAcceleration = speedAcceleration;
        angleUnit = 360f / stepCount * DELAY;
        startAngle = 270f;
        sweepAngle = 1f;

        circleTimerUpdater = new CircleTimerUpdater(this);
        handler.post(circleTimerUpdater);
    }

    /**
     * The flagged updater returns on its next run without reposting, and dropping it makes draw
     * render nothing.
     */
    void stop() {
        if (circleTimerUpdater != null) {
            circleTimerUpdater.stop();
            circleTimerUpdater = null;
        }
    }

    public interface ProgressListener {
    }

    private class CircleTimerUpdater implements Runnable {

        private final Drawable drawable;
        private boolean indeterminateState;
        private boolean finish;

        /**
         * Multipliers of angleUnit applied each tick; at first the arc only grows and does not
         * rotate.
         */
        private double sweepAngleGrowthRatio = 1d;
        private double startAngleGrowthRatio = 0d;

        CircleTimerUpdater(Drawable drawable) {
            this.drawable = drawable;
        }

        /**
         * Copies the bounds so the inset does not alter the drawable's own bounds.
         */
        void drawArc(Canvas canvas) {
            canvas.save();
            Rect bounds = new Rect(getBounds());
            bounds.inset(PAINT_STROKE_WIDTH, PAINT_STROKE_WIDTH);
            rectF.set(bounds);
            canvas.drawArc(rectF, startAngle, clampAngle(sweepAngle), false, paint);
            canvas.restore();
        }

        public void stop() {
            finish = true;
        }

        @Override
        public void run() {

            if (finish) {
                return;
            }

            // Once the circle is complete, switch to the indeterminate animation.
            if (!indeterminateState && sweepAngle > 360f - angleUnit) {
                // Trace with 7.2 per tick: a sweep of 353.8 becomes -6.2, then -13.4 after this
                // tick's update. clampAngle draws it as 0 until later ticks grow it back past
                // zero.
                sweepAngle -= 360f;

                sweepAngleGrowthRatio = -1d;
                startAngleGrowthRatio = 1d;
                indeterminateState = true;
                drawable.invalidateSelf();
            }
            else if (indeterminateState) {
                // Above 320 the sweep shrinks by 1.5 units while the start gains 2.5, so the arc's
                // end still moves forward one unit per tick. Below 15 both gain 1.5 units. Between
                // the thresholds the previous ratios stay in force.
                if (sweepAngle > 320f) {
                    sweepAngleGrowthRatio = -1.5d;
                    startAngleGrowthRatio = 2.5d;
                } else if (sweepAngle < 15f) {
                    sweepAngleGrowthRatio = 1.5d;
                    startAngleGrowthRatio = 1.5d;
                }
                // Keeps the start angle from growing without bound across many rotations.
                startAngle = normaliseAngle(startAngle);
            }
            sweepAngle += angleUnit * sweepAngleGrowthRatio;
            startAngle += angleUnit * startAngleGrowthRatio;
            drawable.invalidateSelf();

            if (indeterminateState) {
                // The integer cast truncates the delay, e.g. 40/1.6 gives 25 ms and 40/1.5 gives
                // 26 ms.
                handler.postDelayed(this, (int) ((double) DELAY / indeterminateSpeedAcceleration));
            } else {
                handler.postDelayed(this, DELAY);
            }
        }
    }
}
