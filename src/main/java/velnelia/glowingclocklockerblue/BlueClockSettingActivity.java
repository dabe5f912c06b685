/*
 * Settings screen with one checkbox that turns the lock screen on or off. Its state is saved as
 * "checkbox" in "SettingPreference"; ticking it starts BlueClockLockScreenService and unticking
 * stops it. On Android M and later, if drawing over other apps is not yet allowed, it opens the
 * system screen to grant that. It also loads a banner ad. After a tick it listens for call state
 * and finishes itself when a call goes off-hook.
 */
package velnelia.glowingclocklockerblue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.velnelia.glowing.clock.locker.blue.free.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class BlueClockSettingActivity extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener {

	CheckBox openscreenlock;
	RelativeLayout layout;
	Boolean mLockScreenOn;
	 
	int againCheck=0;

	SharedPreferences prefs;

	// One listener for every tick of the box; onDestroy removes it.
	StateListener phoneStateListener = new StateListener();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_blue_clock_setting);
		
		 
		// Draw Over Other apps
 
if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

        if(!Settings.canDrawOverlays(this)) {

            //If the draw over permission is not available open the settings screen to grant the permission.

            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName()));


            startActivityForResult(intent, 1234);

        }}
	

		// //////////////// Admob Banner implement ///////////////
		InitAdmobBanner();

		prefs = getSharedPreferences("SettingPreference", Context.MODE_PRIVATE);
		
		
		openscreenlock = (CheckBox) findViewById(R.id.checkBox1);
		openscreenlock.setOnCheckedChangeListener(this);
		// The listener is already attached, so any state change made here runs onCheckedChanged.
		// That saves the value again and starts or stops the service.
		mLockScreenOn = prefs.getBoolean("checkbox", false);
		openscreenlock.setChecked(mLockScreenOn);

		if (!prefs.getBoolean("checkbox", false)) {
			openscreenlock.setChecked(false);
		} else {
			openscreenlock.setChecked(true);
		}

	}

	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		switch (buttonView.getId()) {

		
		case R.id.checkBox1:
			SharedPreferences.Editor ed = prefs.edit();
			ed.putBoolean("checkbox", isChecked);
			// commit writes synchronously, so the read just below sees the value just stored.
			ed.commit();

			if (prefs.getBoolean("checkbox", false)) {

				try {

					startService(new Intent(BlueClockSettingActivity.this,
							BlueClockLockScreenService.class));

					TelephonyManager telephonyManager = (TelephonyManager) this
							.getSystemService(Context.TELEPHONY_SERVICE);
					telephonyManager
							.listen(phoneStateListener,
									PhoneStateListener.LISTEN_CALL_STATE);

				} catch (Exception e) {

				}

			}

			else {

				turnOnOffLockScreen();
			}

			break;

		}

	}

	@Override
	protected void onDestroy() {
		((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneStateListener,
				PhoneStateListener.LISTEN_NONE);
		super.onDestroy();
	}

	class StateListener extends PhoneStateListener {
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {

			super.onCallStateChanged(state, incomingNumber);
			switch (state) {
			case TelephonyManager.CALL_STATE_OFFHOOK:
				// A call activity is currently in process. (it
				// can be dialing, on call or on hold

				System.out.println("call Activity off hook");
				// finish closes this settings screen only, not the clock overlay.
				finish();
				break;

			}
		}
	};

	public void turnOnOffLockScreen() {

		// Reads prefs, so onCreate must already have run on this instance.
		if (prefs.getBoolean("checkbox", false)) {

			startService(new Intent(BlueClockSettingActivity.this,
					BlueClockLockScreenService.class));

		} else {

			Intent myService = new Intent(this,
					BlueClockLockScreenService.class);
			stopService(myService);

		}

	}

	// //////////////// Admob Banner implement ///////////////

	public void InitAdmobBanner() {

		AdView adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

	}

}
