/*
 * Opens BlueClockNewActivity when the screen turns off and after boot, and records the screen
 * state in the static wasScreenOn. FLAG_ACTIVITY_NEW_TASK is required because a receiver's context
 * is not an activity.
 */
package velnelia.glowingclocklockerblue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BlueScreenStateReceiver extends BroadcastReceiver {
	/**
	 * Static, so one value is shared by every receiver instance for the life of the process.
	 */
	public static boolean wasScreenOn = true;

	@Override
	public void onReceive(Context context, Intent intent) {

		if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
			wasScreenOn = false;
			
			
			Intent clockIntent = new Intent(context, BlueClockNewActivity.class);
			clockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			context.startActivity(clockIntent);
 
		} else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
			wasScreenOn = true;
			Intent clockIntent = new Intent(context, BlueClockNewActivity.class);
			clockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		} else if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
			
			Intent clockIntent = new Intent(context, BlueClockNewActivity.class);
			clockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			context.startActivity(clockIntent);
		
		}
	}

}
