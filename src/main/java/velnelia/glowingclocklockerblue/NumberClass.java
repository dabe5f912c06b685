/*
 * Builds a full-width EditText whose watcher acts only when the text is exactly four characters
 * long. It then compares the text with the "code" string in "SettingPreference" and either closes
 * LockScreenActivity or empties the field.
 */
package velnelia.glowingclocklockerblue;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.RelativeLayout;

/**
 * The number page of the lock screen: four characters entered are checked against the code that
 * FirstPinCodeActivity saved; the right code unlocks, a wrong one is cleared.
 */
public class NumberClass extends RelativeLayout {

	EditText pin;
	SharedPreferences prefs;

	public NumberClass(Context context) {
		super(context);
		prefs = context.getSharedPreferences("SettingPreference", Context.MODE_PRIVATE);
		pin = new EditText(context);
		addView(pin, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		pin.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Clearing the field calls this watcher again with length zero, which returns
				// here.
				if (s.length() != 4) {
					return;
				}
				// With no code saved, getString gives null, so every entry is cleared. Example:
				// saved "1234", then "9999" clears and "1234" unlocks.
				if (s.toString().equals(prefs.getString("code", null))) {
					LockScreenActivity.closeActivity();
				} else {
					s.clear();
				}
			}
		});
	}
}
