/*
 * Draws one stroked arc that starts at the top of its bounds and shrinks as a repeating countdown
 * advances. setNotificationInterval starts a 10 ms RxJava interval observed on the main thread.
 * Each tick goes to onTick, which turns the tick count into fillPercentage, and computeSweepAngle
 * turns that into the arc that draw paints. When the count reaches 100 times the interval, reset
 * stops the timer and then any listener gets onFinished.
 */
package app.ui4;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import util.StringChecks;

import strings.StringLookup;

public class CircularTimerDrawable extends Drawable
{
   static
   {
      StringLookup.register(CircularTimerDrawable.class, 81);
   }

   private final float strokeWidthPx;
   private Paint paint;
   private long notificationInterval;
   private TimerListener circularTimerListener;
   private float fillPercentage;
   private RectF drawableBounds;
   private Disposable timerDisposable;

   private static final int START_ANGLE_VIEW_TOP = 0;

   private static final int STROKE_WIDTH_DP = 0;
   private static final int MILLIS_IN_SECOND = 0;
   private static final long TIMER_RESOLUTION = 0L;


   public CircularTimerDrawable(Context context, int color)
   {
      // strokeWidthPx has to be set before initPaint, which reads it into the paint.
      strokeWidthPx = StringChecks.dpToPx(context, 8);
      initPaint(color);
   }

   private float computeSweepAngle()
   {
      float angle = 0f;
      // With fillPercentage 25 the sweep is (100 − 25) / 100 × 360 = 270 degrees. At 0 the sweep
      // stays 0, so a reset drawable paints nothing.
      if (fillPercentage > 0)
         angle = (100f - fillPercentage) / 100f * 360f;

      return angle;
   }

   private void initPaint(int color)
   {
      paint = new Paint();
      paint.setColor(color);
      paint.setStrokeWidth(strokeWidthPx);
      paint.setStyle(Paint.Style.STROKE);
      paint.setAntiAlias(true);
   }

   private boolean isFinished(long millisLeft)
   {
      // Needs an exact match on tick 100 × interval, which at 10 ms per tick is the interval in
      // seconds. At that tick the modulus in onTick also gives 0.
      return (millisLeft == notificationInterval * 100);
   }

   @Override
   public void setAlpha(int alpha)
   {

   }

   @Override
   public void setColorFilter(ColorFilter colorFilter)
   {

   }

   @Override
   public int getOpacity()
   {
      return 0;
   }

   @Override
   protected void onBoundsChange(Rect bounds)
   {
      super.onBoundsChange(bounds);

      drawableBounds = new RectF(getBounds());
      // Insets by the stroke width on each side so the stroked oval stays inside the bounds. draw
      // depends on this having run, because drawableBounds starts out null.
      drawableBounds.inset(strokeWidthPx, strokeWidthPx);
   }

   private void onTick(Long millisLeft)
   {
      // The argument is the interval's tick count, so 100 ticks make one second. With an interval
      // of 5 the period is 500 ticks, and tick 125 gives 125 / 100 / 5 × 100 = 25. The interval
      // must be non-zero, or the long modulus divides by zero.
      fillPercentage = millisLeft % (100L * notificationInterval) / 100f / notificationInterval * 100f;

      if (isFinished(millisLeft))
      {
         reset();

         if (circularTimerListener != null)
            circularTimerListener.onFinished();
      }

      invalidateSelf();
   }

   private void startTimer()
   {
      if (timerDisposable != null)
         timerDisposable.dispose();
      // Disposing the earlier subscription first means a second setNotificationInterval call
      // restarts the count at tick 0. Observing on the main thread keeps onTick and invalidateSelf
      // on the UI thread.
      timerDisposable = Observable.interval(10L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(tick -> onTick(tick));
   }

   @Override
   public void draw(Canvas canvas)
   {
      // −90 degrees puts the start at the top, and a positive sweep runs clockwise.
      canvas.drawArc(drawableBounds, -90f, computeSweepAngle(), false, paint);
   }

   public void clearListener()
   {
      circularTimerListener = null;
   }

   public void setCircularTimerListener(TimerListener listener)
   {
      this.circularTimerListener = listener;
   }

   /**
    * @param notificationInterval seconds
    */
   public void setNotificationInterval(long notificationInterval)
   {
      this.notificationInterval = notificationInterval;

      startTimer();
   }

   public interface TimerListener
   {
      void onFinished();
   }

   public void reset()
   {
      fillPercentage = 0;

      // The listener stays set after reset; only clearListener removes it.
      if (timerDisposable != null)
         timerDisposable.dispose();

      invalidateSelf();
   }
}
