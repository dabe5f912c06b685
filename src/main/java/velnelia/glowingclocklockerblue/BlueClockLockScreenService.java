/*
 * Registers one BlueScreenStateReceiver for screen-on and screen-off broadcasts in onCreate and
 * unregisters that same instance in onDestroy, so the receiver lives only as long as the service.
 * The service is started, never bound.
 */
package velnelia.glowingclocklockerblue;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

/**
 * Keeps the lock on: while it runs, BlueScreenStateReceiver hears the screen going off and on,
 * which only a receiver registered in code can.
 */
public class BlueClockLockScreenService extends Service {

	BlueScreenStateReceiver mReceiver;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		mReceiver = new BlueScreenStateReceiver();
		registerReceiver(mReceiver, filter);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY asks the system to recreate the service after killing it, which runs
		// onCreate again and re-registers the receiver.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(mReceiver);
		super.onDestroy();
	}
}
