/*
 * Closes LockScreenActivity whenever the call state turns to ringing. Idle and off-hook are
 * ignored, and the constructor keeps nothing of its context.
 */
package velnelia.glowingclocklockerblue;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Registered by IncomingCall: a ringing call closes the code lock screen so it can be answered.
 */
public class PhoneCallback extends PhoneStateListener {

	public PhoneCallback(Context context) {
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		if (state == TelephonyManager.CALL_STATE_RINGING) {
			LockScreenActivity.closeActivity();
		}
	}
}
