/*
 * Lets the user set a four-character code, stored in the "SettingPreference" file. On create it
 * turns the "LockScreen" flag off and starts loading an interstitial ad. Pressing OK with exactly
 * four characters saves them under "code", shows the ad if it has loaded, turns "LockScreen" back
 * on, stores 2 under "finishActivity" and finishes. Any other length only shows a toast. Closing
 * the ad loads another one and finishes the activity.
 */
package velnelia.glowingclocklockerblue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.velnelia.glowing.clock.locker.blue.free.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class FirstPinCodeActivity extends AppCompatActivity {

	InterstitialAd mInterstitialAd;
	EditText mypin;
	Button ok;
	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_changepin);
		prefs = getSharedPreferences("SettingPreference", MODE_PRIVATE);
		mypin = (EditText) findViewById(R.id.mypin);
		ok = (Button) findViewById(R.id.code);

		// The lock stays off until a valid code is saved, so leaving this screen without pressing
		// OK leaves "LockScreen" false.
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("LockScreen", false);
		editor.commit();

		// Create the interstitial.
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

		// Create ad request.
		requestNewInterstitial();
		// Set the AdListener.
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				// Load the next interstitial.
				requestNewInterstitial();
				// This runs after OK has already called finish, so it only matters if the ad
				// closes while the activity is still alive.
				finish();
			}

		});

		ok.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Only the length is checked, not the content. For example, "123" has length 3 and
				// shows the toast, while "1234" has length 4 and is saved.
				if (mypin.getText().toString().length() == 4) {
					SharedPreferences.Editor editor = prefs.edit();
					editor.putString("code", mypin.getText().toString());
					editor.commit();
					// Show the interstitial ad if it is loaded.
					if (mInterstitialAd.isLoaded())
						mInterstitialAd.show();

					// Each commit writes to disk synchronously before the next edit starts, so
					// "code" is stored before "LockScreen" turns true.
					editor = prefs.edit();
					editor.putBoolean("LockScreen", true);
					editor.commit();

					editor = prefs.edit();
					editor.putInt("finishActivity", 2);
					editor.commit();
					// Finish runs straight after show, whether or not the ad appeared.
					finish();

				} else {
					Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.fourcode), Toast.LENGTH_SHORT).show();
				}

			}
		});
	}

	/**
	 * Each call builds a new request, so the ad listener can load the next ad after one closes.
	 */
	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(adRequest);
	}
}
