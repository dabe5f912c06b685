package velnelia.glowingclocklockerblue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class BlueClockBootReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context paramContext, Intent paramIntent)
	{
		// A missing "checkbox" key counts as enabled, so nothing needs to be saved first for this
		// to proceed.
		SharedPreferences prefencesForCard = paramContext.getSharedPreferences("AUTHENTICATION_FILE_NAME", 0);
        boolean  flag = prefencesForCard.getBoolean("checkbox", true);
	
	 
		if (flag){
			Intent localIntent = new Intent(paramContext, BlueClockNewActivity.class);
			paramContext.startService(localIntent);
		}

		 
	}
}
