package velnelia.glowingclocklockerblue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class IncomingCall extends BroadcastReceiver {
	 private TelephonyManager mTelephonyManager;
	 /** Static, as each broadcast gets a new receiver: the first broadcast registers the one PhoneCallback. */
	 static PhoneCallback phoneCallback;
	@Override
	public void onReceive(Context context, Intent intent) {
		  // onDestroy is not a receiver callback: it runs only when called, and only after
		  // onReceive has set mTelephonyManager.
		  mTelephonyManager =
		            (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);

		  if (phoneCallback == null) {
		    phoneCallback = new PhoneCallback(context);
		    mTelephonyManager.listen(phoneCallback,  PhoneStateListener.LISTEN_CALL_STATE);
		  }

	}
	public void onDestroy() {
	    mTelephonyManager.listen(null, PhoneStateListener.LISTEN_NONE);
	  }

}
