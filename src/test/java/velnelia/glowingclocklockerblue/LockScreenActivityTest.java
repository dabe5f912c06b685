/*
 * Checks LockScreenActivity with code "1234" and the lock flag saved beforehand. The overlay holds
 * a two-page pager that opens on the slider page. The number page clears a wrong code and finishes
 * on the right one, and the slider asks for the code or unlocks according to the flag.
 * IncomingCall's listener closes the screen when a call rings.
 */
package velnelia.glowingclocklockerblue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.velnelia.glowing.clock.locker.blue.free.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LockScreenActivityTest {

	Context app = RuntimeEnvironment.getApplication();

	private LockScreenActivity open() {
		// commit() finishes the write before setupActivity, so the pages built during setup see
		// code "1234" and the flag on.
		app.getSharedPreferences("SettingPreference", Context.MODE_PRIVATE).edit()
				.putString("code", "1234").putBoolean("LockScreen", true).commit();
		return Robolectric.setupActivity(LockScreenActivity.class);
	}

	private static ViewPager pager(LockScreenActivity activity) {
		return (ViewPager) activity.wrapperView.findViewById(R.id.myViewPager);
	}

	private static Object page(LockScreenActivity activity, int position) {
		// Reads the adapter's views list directly: index 0 is the NumberClass page and 1 the
		// SliderClass page.
		return ((LockScreenActivity.MyPagerAdapter) pager(activity).getAdapter()).views.get(position);
	}

	@Test
	public void overlayOpensOnTheSliderAndTheRightCodeUnlocks() {
		LockScreenActivity activity = open();
		assertTrue(activity.wrapperView.isAttachedToWindow());
		ViewPager pager = pager(activity);
		assertEquals(2, pager.getAdapter().getCount());
		// The slider page, position 1, is shown first.
		assertEquals(1, pager.getCurrentItem());

		NumberClass number = (NumberClass) page(activity, 0);
		number.pin.setText("9999");
		// "9999" has four characters but the wrong value, so the watcher empties the field and the
		// activity keeps running.
		assertEquals("", number.pin.getText().toString());
		assertFalse(activity.isFinishing());

		number.pin.setText("1234");
		assertTrue(activity.isFinishing());
	}

	@Test
	public void sliderAtItsEndAsksForTheCodeWhenTheLockIsOnAndElseUnlocks() {
		LockScreenActivity activity = open();
		SliderClass slider = (SliderClass) page(activity, 1);
		// Progress set in code still fires onProgressChanged; SliderClass does not look at
		// fromUser.
		slider.slider.setProgress(slider.slider.getMax());
		assertEquals(0, pager(activity).getCurrentItem());
		// The pager moved to the number page and the bar sprang back to 0.
		assertEquals(0, slider.slider.getProgress());
		assertFalse(activity.isFinishing());

		// The slider reads the flag on every change, so turning it off here takes effect without
		// reopening the activity.
		app.getSharedPreferences("SettingPreference", Context.MODE_PRIVATE).edit().putBoolean("LockScreen", false).commit();
		slider.slider.setProgress(slider.slider.getMax());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aRingingCallClosesTheLockScreen() {
		// As if no lock screen was ever opened, nor a call listener registered.
		LockScreenActivity.mInstance = null;
		LockScreenActivity.editor = null;
		IncomingCall.phoneCallback = null;
		// The first ringing call arrives with no lock screen open; the test only requires that
		// this runs without failing.
		new IncomingCall().onReceive(app, new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
		TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		PhoneStateListener listener = shadowOf(telephony).getListener();
		shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "5550100");
		shadowOf(Looper.getMainLooper()).idle();

		LockScreenActivity activity = open();
		new IncomingCall().onReceive(app, new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
		// A second broadcast must reuse the static phoneCallback and register no new listener.
		assertSame(listener, shadowOf(telephony).getListener());
		shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "5550100");
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}
}
