/*
 * Part of the host: drives the app under Robolectric the way Android would, letting its threads
 * and timers run in real time while the main looper handles what they post.
 */
package stub;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

public class AppRun {
	/** Runs the main looper and the app's threads until the condition holds or ms pass. */
	public static boolean waitFor(long ms, Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + ms;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				if (condition.call()) {
					return true;
				}
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			if (System.currentTimeMillis() > end) {
				return false;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return false;
			}
		}
	}

	/** Lets the app run for ms. */
	public static void run(long ms) {
		waitFor(ms, new Callable<Boolean>() {
			public Boolean call() {
				return false;
			}
		});
	}

	/** Starts the activity an intent names, as Android does when the app calls startActivity. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T follow(Intent intent) {
		try {
			Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
			ActivityController<T> controller = Robolectric.buildActivity(type, intent);
			return controller.setup().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The next activity that an activity started, started in its turn (waits up to ms for it). */
	public static <T extends Activity> T next(final Activity from, long ms) {
		final Intent[] started = new Intent[1];
		waitFor(ms, new Callable<Boolean>() {
			public Boolean call() {
				started[0] = shadowOf(from).getNextStartedActivity();
				return started[0] != null;
			}
		});
		if (started[0] == null) {
			throw new IllegalStateException(from.getClass().getSimpleName() + " started nothing");
		}
		return follow(started[0]);
	}
}
