package velnelia.glowingclocklockerblue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class BlueClockBootReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context paramContext, Intent paramIntent)
	{
		// Read as BlueClockSettingActivity saves it: a missing "checkbox" key counts as unticked.
		SharedPreferences prefencesForCard = paramContext.getSharedPreferences("SettingPreference", 0);
        boolean  flag = prefencesForCard.getBoolean("checkbox", false);
	
	 
		if (flag){
			Intent localIntent = new Intent(paramContext, BlueClockLockScreenService.class);
			paramContext.startService(localIntent);
		}

		 
	}
}
