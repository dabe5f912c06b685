package velnelia.glowingclocklockerblue;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.format.Time;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

import com.velnelia.glowing.clock.locker.blue.free.R;

import java.util.TimeZone;

/**
 * View that draws an analog clock from four bitmaps centred at half the display size. Only the
 * one-argument constructor loads the bitmaps and matrices, and onDraw needs all of them.
 */
public class ClockCalling extends View {

    private boolean mAttached;
    private final Handler mHandler = new Handler();
    /**
     * Counts down 10000 ms with a tick every 100 ms, so the second hand is refreshed about ten
     * times a second; onFinish restarts it.
     */
    public MyCount counter = new MyCount(10000, 100);
    boolean mSeconds = false;
    float mSecond = 0;

    private float mMinutes;

    private float mHour;
    private int height;
    private int width;

    private Time mCalendar;

    private Bitmap clockBitmap;
    private Bitmap secondBitmap;
    private Bitmap hourBitmap;
    private Bitmap minuteBitmap;

    // Matrix is used to transform(rotate, move, zoom...) bitmaps.
    Matrix hourTransform;
    Matrix minuteTransform;
    Matrix secondTransform;

    // receiver for the updating clock time
    private final BroadcastReceiver mIntentReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            // The Time object is rebuilt for the new zone before the hands are recomputed, so
            // onTimeChanged reads the new zone.
            if (intent.getAction().equals(Intent.ACTION_TIMEZONE_CHANGED)) {
                String tz = intent.getStringExtra("time-zone");
                mCalendar = new Time(TimeZone.getTimeZone(tz).getID());
            }
            onTimeChanged();

            invalidate();
        }
    };

    public ClockCalling(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    /**
     * Recycles each bitmap and nulls it; the null checks make a repeated call do nothing. onDraw
     * needs these bitmaps, so no draw may follow without reloading them.
     */
    public void releaseBitmap() {
        if (clockBitmap != null) {
            clockBitmap.recycle();
            clockBitmap = null;
        }

        if (hourBitmap != null) {
            hourBitmap.recycle();
            hourBitmap = null;
        }

        if (minuteBitmap != null) {
            minuteBitmap.recycle();
            minuteBitmap = null;
        }
        if (secondBitmap != null) {
            secondBitmap.recycle();
            secondBitmap = null;
        }
    }

    public ClockCalling(Context context) {
        super(context);

        // Get the app resources.
        Resources r = context.getResources();

        // Create the clock background bitmap and the needles for the hour, minute and second hand.
        clockBitmap = BitmapFactory.decodeResource(r, R.drawable.clock_bg);
        hourBitmap = BitmapFactory.decodeResource(r, R.drawable.needle_small);
        minuteBitmap = BitmapFactory.decodeResource(r, R.drawable.needle_large);
        secondBitmap = BitmapFactory.decodeResource(r, R.drawable.needle_seconds);

        hourTransform = new Matrix();
        minuteTransform = new Matrix();
        secondTransform = new Matrix();

        // Here we get the measurements of the screen, add them to height/width
        // and divide by two to get the halfway point. The halfway point is
        // used in onDraw() to always display the clock in the center of the view.
        Point size = new Point();
        // The context must be an Activity or this cast throws. A 1080x1920 display gives width 540
        // and height 960, the centre used by onDraw.
        WindowManager w = ((Activity) context).getWindowManager();
        w.getDefaultDisplay().getSize(size);
        width = size.x;
        height = size.y;
        width = width / 2;
        height = height / 2;

        // Get current time
        mCalendar = new Time();
    }

    // Listens for the lifetime of the view. When the view is attached, the
    // second timer is started, when the view is detached, the second timer is
    // stopped and no more re-writes happen.

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // mAttached keeps the receiver from being registered twice if attach runs again without a
        // detach.
        if (!mAttached) {
            mAttached = true;
            IntentFilter filter = new IntentFilter();

            filter.addAction(Intent.ACTION_TIME_TICK);
            filter.addAction(Intent.ACTION_TIME_CHANGED);
            filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
            getContext().registerReceiver(mIntentReceiver, filter, null,
                    mHandler);
        }

        // A fresh Time starts in the device's default zone, discarding any zone set by an earlier
        // broadcast.
        mCalendar = new Time();

        // Update the time to match the current factual time.
        onTimeChanged();

        // Start the ten-second countdown that drives the second hand.
        counter.start();
    }

    // Timer for the second hand. Every tick it reads the current second and
    // redraws the view; when it finishes it starts itself again.
    private class MyCount extends CountDownTimer {
        private MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restarting here makes the countdown loop until onDetachedFromWindow cancels it.
            ClockCalling.this.counter.start();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mCalendar.setToNow();
            int second = mCalendar.second;
            // Six degrees per second, e.g. 15 s gives 90 degrees.
            mSecond = second * 6.0f;
            mSeconds = true;
            invalidate();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAttached) {
            // Timer and receiver are stopped before the bitmaps are released, so no later tick or
            // broadcast asks for a redraw of recycled images.
            counter.cancel();
            getContext().unregisterReceiver(mIntentReceiver);

            mAttached = false;
            releaseBitmap();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Draws the clock background image on center screen
        canvas.drawBitmap(clockBitmap, width - clockBitmap.getWidth() / 2,
                height - clockBitmap.getHeight() / 2, null);

        // Each hand is translated so its bitmap centre sits on the view centre, then preRotate
        // turns it about its own centre before that translation. mHour 3.5 gives 105 degrees; an
        // hour of 15.5 gives 465, which draws the same as 105.
        hourTransform.setTranslate(width - hourBitmap.getWidth() / 2, height
                - hourBitmap.getHeight() / 2);
        hourTransform.preRotate(mHour / 12.0f * 360.0f,
                hourBitmap.getWidth() / 2, hourBitmap.getHeight() / 2);
        canvas.drawBitmap(hourBitmap, hourTransform, null);

        minuteTransform.setTranslate(width - minuteBitmap.getWidth() / 2,
                height - minuteBitmap.getHeight() / 2);
        // mMinutes 15.5 gives 93 degrees.
        minuteTransform.preRotate(mMinutes / 60.0f * 360.0f,
                minuteBitmap.getWidth() / 2, minuteBitmap.getHeight() / 2);
        canvas.drawBitmap(minuteBitmap, minuteTransform, null);

        secondTransform.setTranslate(width - secondBitmap.getWidth() / 2,
                height - secondBitmap.getHeight() / 2);
        secondTransform.preRotate(mSecond, secondBitmap.getWidth() / 2,
                secondBitmap.getHeight() / 2);

        canvas.drawBitmap(secondBitmap, secondTransform, null);
    }

    private void onTimeChanged() {
        mCalendar.setToNow();

        int hour = mCalendar.hour;

        // Fractions make the hands creep between ticks: 10:30:30 gives mMinutes 30.5 and mHour
        // about 10.508.
        mMinutes = mCalendar.minute + mCalendar.second / 60.0f;
        mHour = hour + mMinutes / 60.0f;
    }

}
