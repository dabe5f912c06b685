/*
 * Checks that opening BlueClockSettingActivity first asks for the draw-over-apps permission.
 * Ticking checkBox1 must save "checkbox" true and start BlueClockLockScreenService, and unticking
 * must stop it. A phone-state listener must be registered only once across repeated ticks and must
 * stop acting after the activity is destroyed.
 */
package velnelia.glowingclocklockerblue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.widget.CheckBox;

import com.velnelia.glowing.clock.locker.blue.free.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class BlueClockSettingActivityTest {

	@Test
	public void askForOverlayThenTickAndUntickTheLock() {
		BlueClockSettingActivity activity = Robolectric.setupActivity(BlueClockSettingActivity.class);
		// The permission request is the first activity that setup starts.
		assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
				shadowOf(activity).getNextStartedActivity().getAction());

		Application app = RuntimeEnvironment.getApplication();
		ShadowApplication shadowApp = shadowOf(app);
		CheckBox checkBox = (CheckBox) activity.findViewById(R.id.checkBox1);
		// setChecked calls the box's change listener synchronously, so the saved value and the
		// started service can be read right after.
		checkBox.setChecked(true);
		assertTrue(app.getSharedPreferences("SettingPreference", Context.MODE_PRIVATE).getBoolean("checkbox", false));
		assertEquals(BlueClockLockScreenService.class.getName(),
				shadowApp.getNextStartedService().getComponent().getClassName());

		checkBox.setChecked(false);
		assertEquals(BlueClockLockScreenService.class.getName(),
				shadowApp.getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void tickingAgainKeepsOneCallListenerAndDestroyRemovesIt() {
		ActivityController<BlueClockSettingActivity> controller = Robolectric.buildActivity(BlueClockSettingActivity.class).setup();
		BlueClockSettingActivity activity = controller.get();
		TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		CheckBox checkBox = (CheckBox) activity.findViewById(R.id.checkBox1);
		checkBox.setChecked(true);
		// The listener registered by the first tick.
		PhoneStateListener listener = shadowOf(telephony).getListener();
		checkBox.setChecked(false);
		checkBox.setChecked(true);
		// The same object after an untick and a re-tick shows that the second tick reused the
		// listener instead of adding another.
		assertSame(listener, shadowOf(telephony).getListener());

		controller.pause().stop().destroy();
		// After destroy, an off-hook call must not make the activity finish, so the listener must
		// no longer act.
		shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(activity.isFinishing());
	}
}
