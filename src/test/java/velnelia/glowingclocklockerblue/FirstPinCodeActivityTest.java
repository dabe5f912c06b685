/*
 * Checks that FirstPinCodeActivity rejects a two-character code with the fourcode toast and saves
 * nothing. It then checks that a four-character code is saved under "code", sets "LockScreen" true
 * and finishes the activity.
 */
package velnelia.glowingclocklockerblue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.velnelia.glowing.clock.locker.blue.free.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FirstPinCodeActivityTest {

	@Test
	public void onlyAFourCharacterCodeIsSavedAndTurnsTheLockOn() {
		FirstPinCodeActivity activity = Robolectric.setupActivity(FirstPinCodeActivity.class);
		SharedPreferences prefs = activity.getSharedPreferences("SettingPreference", Context.MODE_PRIVATE);
		EditText pin = (EditText) activity.findViewById(R.id.mypin);

		pin.setText("12");
		activity.findViewById(R.id.code).performClick();
		assertEquals(activity.getString(R.string.fourcode), ShadowToast.getTextOfLatestToast());
		// A null default means the assertion holds only while no code is stored.
		assertNull(prefs.getString("code", null));
		// Read with a default of true, this passes only if "LockScreen" is actually stored as
		// false after the rejected entry.
		assertFalse(prefs.getBoolean("LockScreen", true));
		assertFalse(activity.isFinishing());

		pin.setText("1234");
		activity.findViewById(R.id.code).performClick();
		assertEquals("1234", prefs.getString("code", null));
		assertTrue(prefs.getBoolean("LockScreen", false));
		assertTrue(activity.isFinishing());
	}
}
