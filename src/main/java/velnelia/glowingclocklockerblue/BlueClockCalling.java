/*
 * Draws an analog clock face from four bitmaps: the background plus hour, minute and second hands,
 * each centred on a point at half the display's width and height and turned by an angle held in a
 * field. onTimeChanged turns the current time into fractional hours and minutes. It runs when the
 * view is attached and on every time-tick, time-set or time-zone broadcast, so those two hands
 * move about once a minute. While attached, a repeating countdown timer re-reads the clock every
 * 100 ms, sets the second-hand angle and asks for a redraw. The constructor needs an Activity
 * context, since it casts the context to reach the window manager.
 */
package velnelia.glowingclocklockerblue;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.format.Time;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.velnelia.glowing.clock.locker.blue.free.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class BlueClockCalling extends View {

	private String[] dayName = { "SAT", "SUN", "MON", "TUE", "WED", "THU",
			"FRI" };
 

	boolean mSeconds = false;
	private Bitmap secondBitmap;

	float mSecond = 0;

	private Paint textPaint;
	private Time mCalendar;

	private int width;
	private int height;

	private float mHour;
	private float mMinutes;
	private boolean mChanged;
	private Bitmap littleNeedle;

	private Bitmap smallWatch;
	private Bitmap clockBitmap;
	private Bitmap hourBitmap;
	private Bitmap minuteBitmap;

	private String timeStatus;
	private String dateStatus;

	private SimpleDateFormat startSdf;

	SharedPreferences preferences;

	public BlueClockCalling(Context context) {
		super(context);

		Resources r = context.getResources();

		// Both branches below decode the same four drawables, so the "theme" value read here does
		// not change what is drawn.
		preferences = context.getSharedPreferences("AUTHENTICATION_FILE_NAME",
				Context.MODE_PRIVATE);
		boolean flag = preferences.getBoolean("theme", true);

		if (flag)
 		{
			 
			try {
				 
					clockBitmap = BitmapFactory.decodeResource(r,R.drawable.clock_bg);

					hourBitmap = BitmapFactory.decodeResource(r,
							R.drawable.needle_small);
					minuteBitmap = BitmapFactory.decodeResource(r,
							R.drawable.needle_large);

					secondBitmap = BitmapFactory.decodeResource(r,
							R.drawable.needle_seconds);
 			 
			} catch (Exception e) {

				new BlueClockSettingActivity().turnOnOffLockScreen();

			}

		} else {

			try {

				clockBitmap = BitmapFactory.decodeResource(r,R.drawable.clock_bg);

				hourBitmap = BitmapFactory.decodeResource(r,
							R.drawable.needle_small);
					minuteBitmap = BitmapFactory.decodeResource(r,
							R.drawable.needle_large);

					secondBitmap = BitmapFactory.decodeResource(r,
							R.drawable.needle_seconds);
				 
			} catch (Exception e) {

				new BlueClockSettingActivity().turnOnOffLockScreen();

			}
		}

		// Halving the display size gives the centre that onDraw places every bitmap on; a 1080 by
		// 1920 display gives (540, 960).
		WindowManager wm = ((Activity) context).getWindowManager();
		Display d = wm.getDefaultDisplay();
		width = d.getWidth() / 2;
		height = d.getHeight() / 2;

		mCalendar = new Time();

		// define font & size that is used to draw text
		textPaint = new Paint();
		textPaint.setColor(Color.BLACK);
		textPaint.setTextSize(20);

		int a;

		Calendar cal = Calendar.getInstance();
		a = cal.get(Calendar.AM_PM);
		if (a == Calendar.AM) {
			timeStatus = "AM";
		} else if (a == Calendar.PM) {
			timeStatus = "PM";
		}

		startSdf = new SimpleDateFormat("dd EE");
		Date dt = new Date();
		String strDateTime = startSdf.format(dt);

		dateStatus = strDateTime + "";

	}

	public BlueClockCalling(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
	}

	private boolean mAttached;
	private final Handler mHandler = new Handler();

	/**
	 * Counts down 10 s in 100 ms steps. onFinish starts the same counter again, so ticks go on
	 * until onDetachedFromWindow cancels it.
	 */
	public class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// restart so the second hand keeps moving
			counter.start();
		}

		@Override
		public void onTick(long millisUntilFinished) {

			mCalendar.setToNow();

			// Six degrees per second: at 45 s the hand sits at 270 degrees, the nine o'clock
			// position. Only whole seconds are used, so the hand jumps once a second even though
			// ticks come every 100 ms.
			mSecond = 6 * mCalendar.second;
			mSeconds = true;

			BlueClockCalling.this.invalidate();
		}
	}

	public MyCount counter = new MyCount(10000, 100);

	@Override
	protected void onAttachedToWindow() {

		super.onAttachedToWindow();

		// The flag stops the receiver from being registered twice. It is cleared only where the
		// receiver is unregistered.
		if (!mAttached) {

			mAttached = true;

			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_TIME_TICK);
			filter.addAction(Intent.ACTION_TIME_CHANGED);
			filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);

			// Passing mHandler makes onReceive run on the thread that created the view, so it can
			// change the fields and call invalidate directly.
			getContext().registerReceiver(mIntentReceiver, filter, null,
					mHandler);

		}

		mCalendar = new Time();
		onTimeChanged();
		counter.start();

	}

	@Override
	protected void onDetachedFromWindow() {

		super.onDetachedFromWindow();
		if (mAttached) {
			counter.cancel();
			getContext().unregisterReceiver(mIntentReceiver);

			mAttached = false;
		}

	}

	private final BroadcastReceiver mIntentReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			// On a time-zone change a fresh Time is built in the zone named by the broadcast's
			// "time-zone" extra, so the setToNow in onTimeChanged reads local time there.
			if (intent.getAction().equals(Intent.ACTION_TIMEZONE_CHANGED)) {
				String tz = intent.getStringExtra("time-zone");
				mCalendar = new Time(TimeZone.getTimeZone(tz).getID());
			}

			onTimeChanged();
			invalidate();

		}
	};

	@Override
	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);

		// (:----clock background-----:)
		canvas.drawBitmap(clockBitmap, width - clockBitmap.getWidth() / 2,
				height - clockBitmap.getHeight() / 2, null);

		// (:----Hour:-------:)

		Matrix hourtransform = new Matrix();
		// The translate puts the bitmap's centre on (width, height). preRotate is applied first,
		// in the bitmap's own coordinates, so the hand turns about its own centre before it is
		// moved. Example: mHour 14.5 gives 435 degrees, the same as 75, pointing to half past two.
		hourtransform.setTranslate(width - hourBitmap.getWidth() / 2, height
				- hourBitmap.getHeight() / 2);
		hourtransform.preRotate(mHour / 12.0f * 360.0f,
				hourBitmap.getWidth() / 2, hourBitmap.getHeight() / 2);
		canvas.drawBitmap(hourBitmap, hourtransform, null);

		// (:----Minute:-------:)

		Matrix minuteTransform = new Matrix();
		minuteTransform.setTranslate(width - minuteBitmap.getWidth() / 2,
				height - minuteBitmap.getHeight() / 2);
		minuteTransform.preRotate(mMinutes / 60.0f * 360.0f,
				minuteBitmap.getWidth() / 2, minuteBitmap.getHeight() / 2);
		canvas.drawBitmap(minuteBitmap, minuteTransform, null);

		// (:----Second:-------:)

		Matrix secondTransform = new Matrix();
		secondTransform.setTranslate(width - secondBitmap.getWidth() / 2,
				height - secondBitmap.getHeight() / 2);
		secondTransform.preRotate(mSecond, secondBitmap.getWidth() / 2,
				secondBitmap.getHeight() / 2);
		canvas.drawBitmap(secondBitmap, secondTransform, null);

	}

	private void onTimeChanged() {

		mCalendar.setToNow();

		int hour = mCalendar.hour;
		int minute = mCalendar.minute;
		int second = mCalendar.second;

		// Seconds and minutes are folded in as fractions so the hands creep between marks: at
		// 14:30:00 mMinutes is 30.0 and mHour is 14.5.
		mMinutes = minute + second / 60.0f;
		mHour = hour + mMinutes / 60.0f;
		mChanged = true;

	}

}
