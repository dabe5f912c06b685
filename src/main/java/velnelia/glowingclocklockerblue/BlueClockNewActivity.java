/*
 * Shows a full-screen clock over the lock screen. onCreate inflates the layout into a
 * RelativeLayout, adds it as a system-alert overlay through the window manager, fills the text
 * views, starts a handler loop that refreshes them, and puts a BlueClockCalling analog clock into
 * the myCanvas container. Tapping imageView1 finishes the activity, and so does pausing while
 * another package's task is in front. onDestroy then takes the overlay down and stops the loop.
 * Back, menu, search and key-down events are all swallowed.
 */
package velnelia.glowingclocklockerblue;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnelia.glowing.clock.locker.blue.free.R;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class BlueClockNewActivity extends AppCompatActivity {

	WindowManager winMan;
	RelativeLayout wrapperView;
	RelativeLayout myCanvas;

	TextView tvTime;
	TextView tvDate;
	TextView tvformate;
	
	Typeface face;
  
	@SuppressLint("UseValueOf")
	private String formatDigits(long num) {
		return (num < 10) ? "0" + num : new Long(num).toString();
	}

	BlueClockCalling myAnalogClock;

	Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// The window is full-screen, shows above the keyguard and dismisses a non-secure one;
		// TRANSLUCENT lets the overlay's pixels carry alpha.
		int flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN

		| WindowManager.LayoutParams.FLAG_FULLSCREEN

		| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED

		| WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;

 
		final WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
				flags,
				PixelFormat.TRANSLUCENT);

		winMan = (WindowManager) this.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

		wrapperView = new RelativeLayout(this.getBaseContext());

		getWindow().setAttributes(params);

		
		View.inflate(this, R.layout.activity_blue_clock_new, wrapperView);

		// The overlay goes through the application's window manager, outside the activity's own
		// window. Views are therefore looked up in wrapperView, and the overlay stays until
		// onDestroy removes it.
		winMan.addView(this.wrapperView, params);

		tvTime=(TextView) wrapperView.findViewById(R.id.tvTime);
		tvDate=(TextView) wrapperView.findViewById(R.id.tvDate);
		tvformate=(TextView) wrapperView.findViewById(R.id.textView1);
		
		
		// This must follow the findViewById calls above, because it writes to those text views.
		dateAndTime();
	
		
 
		ImageView imageViewAlarmStop = (ImageView) wrapperView
				.findViewById(R.id.imageView1);
		imageViewAlarmStop.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		myCanvas = null;
		// Any failure while building the analog clock is swallowed, which leaves only the text
		// clock on the overlay.
		try {

			myCanvas = (RelativeLayout) wrapperView.findViewById(R.id.myCanvas);

			myAnalogClock=new BlueClockCalling(this);
			myCanvas.addView(myAnalogClock);
			
		}
		catch (Exception e) {
		}

	}
	
	/**
	 * Each run schedules the next one, so once started it repeats roughly once a second, until
	 * onDestroy removes it.
	 */
	private void changeDateTime(){
		
		// Just under a second, so the shown minute trails the real one by about a second at most.
		long start = 999;
		
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
            	
            	Calendar cal = Calendar.getInstance();
        		int year = cal.get(Calendar.YEAR);
        		// get the month name
        		String Month = cal.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.US);
        		String Day = cal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.US);
        		String a=cal.getDisplayName(Calendar.AM_PM, Calendar.SHORT, Locale.US);

				int Minutes=cal.get(Calendar.MINUTE);
				int Hour=cal.get(Calendar.HOUR);
				
				// Gives text such as "Monday , Jan" followed by the year. Locale.US keeps the
				// names in English whatever the device language.
				String DateStr=Day+" "+","+" " + Month+" "+year;
				// Calendar.HOUR is the 12-hour field, 0 to 11; the AM/PM marker goes to tvformate
				// separately.
				String TimeStr=getHourFormate(Hour)+ ":"+ getMinute_SecondFormate(Minutes);					

				
				tvDate.setTypeface(face);
				tvTime.setTypeface(face);
				tvformate.setTypeface(face);
				tvformate.setText(a);
				tvDate.setText(DateStr);
				tvTime.setText(TimeStr);
            	
            	changeDateTime();
            }
        }, start);
		
	}
	
	/**
	 * Uses the same formatting as the Runnable in changeDateTime, run once straight away so the
	 * text appears before the first delayed refresh.
	 */
	private void dateAndTime(){
		
		Calendar cal = Calendar.getInstance();
		int year = cal.get(Calendar.YEAR);
		// get the month name
		String Month = cal.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.US);
		String Day = cal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.US);
		String a=cal.getDisplayName(Calendar.AM_PM, Calendar.SHORT, Locale.US);
		
		
		
		int Minutes=cal.get(Calendar.MINUTE);
		int Hour=cal.get(Calendar.HOUR);
		
		String DateStr=Day+" "+","+" " + Month+" "+year;
		String TimeStr=getHourFormate(Hour)+ ":"+ getMinute_SecondFormate(Minutes);					

		
		tvDate.setTypeface(face);
		tvTime.setTypeface(face);
		tvformate.setTypeface(face);
		tvformate.setText(a);
		tvDate.setText(DateStr);
		tvTime.setText(TimeStr);
		
		changeDateTime();
	}
	
	private String getHourFormate(int number)
	{
		String str = "";

		if (number < 10 && number >= 1)
			str = String.format("0%s", number);

		if (number >= 10)
			str = String.valueOf(number);

		// Noon and midnight read as 0 in Calendar.HOUR and are shown as "12". Hours 1 to 9 get a
		// leading zero, so 5 becomes "05"; a negative input returns an empty string.
		if(number==0)
		{
			number=12;
			str = String.valueOf(number);
		}
		
		return str;
	}
	private String getMinute_SecondFormate(int number)
	{
		String str = "";

		// Pads to two digits: 0 becomes "00", 7 becomes "07", and 42 stays "42".
		if (number < 10 && number >= 0)
			str = String.format("0%s", number);

		if (number >= 10)
			str = String.valueOf(number);

		return str;
	}

	public boolean isApplicationSentToBackground(final Context context) {
		try {
			ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			// Only the front task is fetched. The app counts as in the background when that task's
			// base activity belongs to another package; an empty list or any exception gives
			// false.
			List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
			if (!tasks.isEmpty()) {
				ComponentName topActivity = tasks.get(0).baseActivity;
				if (!topActivity.getPackageName().equals(context.getPackageName())) {
					return true;
				}
			}
		} catch (Exception ex) {
			ex.toString();
		}

		return false;
	}

	@Override
	public void onPause() {
		
		if(isApplicationSentToBackground(BlueClockNewActivity.this)){

			finish();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// The overlay must be removed here, or it stays on screen after the activity is gone.
		// Clearing the handler ends the changeDateTime loop, which would otherwise keep
		// rescheduling itself.
		winMan.removeView(wrapperView);
		handler.removeCallbacksAndMessages(null);

		wrapperView.removeAllViews();

		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (event.getKeyCode()) {

		case KeyEvent.KEYCODE_VOLUME_UP:
			 
			break;

		case KeyEvent.KEYCODE_VOLUME_DOWN:
			 
			break;
		}

		// Returning true consumes every key-down that reaches this method, not only the volume
		// keys listed above.
		return true;

	}

	@Override
	public void onBackPressed() {
	}

	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		return false;
	}

	@Override
	public boolean onSearchRequested() {
		return false;
	}

	@Override
	public void onResume() {

		super.onResume();
	}
}
