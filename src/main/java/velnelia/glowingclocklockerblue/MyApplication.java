/*
 * Holds one process-wide static flag, set by activityResumed and cleared by activityPaused or
 * activityFinished; it starts false.
 */
package velnelia.glowingclocklockerblue;

import android.app.Application;

/**
 * Keeps whether the code lock screen, LockScreenActivity, is showing.
 */
public class MyApplication extends Application {

	private static boolean activityVisible;

	public static void activityResumed() {
		activityVisible = true;
	}

	public static void activityPaused() {
		activityVisible = false;
	}

	public static void activityFinished() {
		activityVisible = false;
	}
}
