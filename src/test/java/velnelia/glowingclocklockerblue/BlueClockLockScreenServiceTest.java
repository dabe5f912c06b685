/*
 * Checks under Robolectric that the service's receiver starts BlueClockNewActivity on screen-off
 * only between create and destroy. It also checks that a boot broadcast starts the service only
 * when the "checkbox" preference is true. Every broadcast is followed by idling the main looper,
 * so queued receivers run before the assertions read the next started activity or service.
 */
package velnelia.glowingclocklockerblue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class BlueClockLockScreenServiceTest {

	Application app = RuntimeEnvironment.getApplication();
	ShadowApplication shadowApp = shadowOf(app);

	@Test
	public void screenOffShowsTheClockOnlyWhileTheServiceRuns() {
		ServiceController<BlueClockLockScreenService> controller =
				Robolectric.buildService(BlueClockLockScreenService.class).create();
		// create() does not run onStartCommand, so it is called directly here. The null intent is
		// harmless because the service ignores its arguments.
		assertEquals(Service.START_STICKY, controller.get().onStartCommand(null, 0, 1));

		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(BlueClockNewActivity.class.getName(),
				shadowApp.getNextStartedActivity().getComponent().getClassName());

		controller.destroy();
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(Looper.getMainLooper()).idle();
		// After destroy the receiver is unregistered, so the same screen-off starts nothing.
		assertNull(shadowApp.getNextStartedActivity());
	}

	@Test
	public void bootStartsTheServiceOnlyWhenTheLockIsTicked() {
		Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
		app.sendBroadcast(boot);
		shadowOf(Looper.getMainLooper()).idle();
		// With no "checkbox" value stored at all, the boot must not start the service.
		assertNull(shadowApp.getNextStartedService());

		// commit() writes synchronously, so the value is in place before the next broadcast is
		// handled.
		app.getSharedPreferences("SettingPreference", Context.MODE_PRIVATE).edit().putBoolean("checkbox", false).commit();
		app.sendBroadcast(boot);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowApp.getNextStartedService());

		app.getSharedPreferences("SettingPreference", Context.MODE_PRIVATE).edit().putBoolean("checkbox", true).commit();
		app.sendBroadcast(boot);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(BlueClockLockScreenService.class.getName(),
				shadowApp.getNextStartedService().getComponent().getClassName());
	}
}
