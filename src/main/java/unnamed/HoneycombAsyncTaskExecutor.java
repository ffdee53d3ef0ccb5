package unnamed;

import android.os.AsyncTask;

/**
 * From API 11, AsyncTask.execute runs tasks one after another; this runs the task on the thread
 * pool instead, so a long wait does not hold up the app's other tasks.
 */
public final class HoneycombAsyncTaskExecutor implements TaskExecutor {
	public void execute(AsyncTask task, Object... args) {
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, args);
	}
}
