package velnelia.glowingclocklockerblue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class BlueClockBootReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent)
	{
		// Read as BlueClockSettingActivity saves it: a missing "checkbox" key counts as unticked.
		SharedPreferences prefs = context.getSharedPreferences("SettingPreference", Context.MODE_PRIVATE);
	
	 
		if (prefs.getBoolean("checkbox", false)){
			context.startService(new Intent(context, BlueClockLockScreenService.class));
		}

		 
	}
}
