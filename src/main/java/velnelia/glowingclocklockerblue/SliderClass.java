/*
 * Puts a vertically centred, full-width SeekBar on the page and acts only when its progress
 * reaches the maximum. The "LockScreen" flag in "SettingPreference" is read again on each such
 * change and picks the branch. When it is on, the pager shows page 0 and the bar resets. When it
 * is off or absent, LockScreenActivity closes.
 */
package velnelia.glowingclocklockerblue;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

/**
 * The slider page of the lock screen: sliding to the end unlocks, or, with the code lock on,
 * turns the pager to the number page and springs back.
 */
public class SliderClass extends RelativeLayout {

	SeekBar slider;
	SharedPreferences prefs;

	public SliderClass(Context context) {
		super(context);
		prefs = context.getSharedPreferences("SettingPreference", Context.MODE_PRIVATE);
		slider = new SeekBar(context);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.addRule(CENTER_VERTICAL);
		addView(slider, params);
		slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if (progress < seekBar.getMax()) {
					return;
				}
				if (prefs.getBoolean("LockScreen", false)) {
					// The pager that holds this page.
					((ViewPager) getParent()).setCurrentItem(0);
					// Resetting to 0 calls onProgressChanged again, which returns at once because
					// 0 is below the max, and leaves the bar ready for the next slide.
					seekBar.setProgress(0);
				} else {
					LockScreenActivity.closeActivity();
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
	}
}
