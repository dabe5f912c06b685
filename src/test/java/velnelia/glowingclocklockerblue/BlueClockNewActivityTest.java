/*
 * Checks that BlueClockNewActivity attaches an overlay showing the current time, AM/PM marker and
 * date, and draws its BlueClockCalling dial without failing. It also checks that the overlay is
 * removed and its once-a-second refresh stops when the activity is destroyed. The second test
 * checks that back is ignored while the close image finishes the activity.
 */
package velnelia.glowingclocklockerblue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.widget.TextView;

import com.velnelia.glowing.clock.locker.blue.free.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class BlueClockNewActivityTest {

	/** Now as the clock shows it; read before and after, in case the minute turns between. */
	private static String now(String pattern) {
		// Locale.US fixes the names. For example "hh:mm" gives "09:05", "a" gives "AM" or "PM",
		// and the date pattern spells out the weekday and a short month.
		return new SimpleDateFormat(pattern, Locale.US).format(new Date());
	}

	@Test
	public void overlayShowsTimeDateAndDialAndGoesWithTheActivity() {
		String[] before = { now("hh:mm"), now("a"), now("EEEE , MMM yyyy") };
		ActivityController<BlueClockNewActivity> controller = Robolectric.buildActivity(BlueClockNewActivity.class).setup();
		BlueClockNewActivity activity = controller.get();
		String[] after = { now("hh:mm"), now("a"), now("EEEE , MMM yyyy") };
		assertTrue(activity.wrapperView.isAttachedToWindow());

		String[] shown = {
				((TextView) activity.wrapperView.findViewById(R.id.tvTime)).getText().toString(),
				((TextView) activity.wrapperView.findViewById(R.id.textView1)).getText().toString(),
				((TextView) activity.wrapperView.findViewById(R.id.tvDate)).getText().toString() };
		// Passes if all three texts match one reading taken before or after setup; on failure the
		// message prints what was shown.
		assertTrue(Arrays.toString(shown), Arrays.equals(shown, before) || Arrays.equals(shown, after));

		BlueClockCalling dial = (BlueClockCalling) activity.myCanvas.getChildAt(0);
		// Drawing into a 1080 by 1920 bitmap only checks that the dial's drawing code runs without
		// an exception; no pixel is asserted.
		dial.draw(new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)));

		controller.pause().stop().destroy();
		// Idling lets any posted removal of the overlay run before attachment is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(activity.wrapperView.isAttachedToWindow());

		// The once-a-second refresh stops with the activity.
		activity.tvTime.setText("");
		// Advancing two seconds would let at least one tick rewrite the blanked text if the
		// refresh were still scheduled.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals("", activity.tvTime.getText().toString());
	}

	@Test
	public void backIsSwallowedAndTheCloseImageFinishes() {
		BlueClockNewActivity activity = Robolectric.setupActivity(BlueClockNewActivity.class);
		activity.onBackPressed();
		// The back press must leave the activity running.
		assertFalse(activity.isFinishing());

		activity.wrapperView.findViewById(R.id.imageView1).performClick();
		assertTrue(activity.isFinishing());
	}
}
