package unnamed;

import android.os.AsyncTask;

/**
 * Starts an AsyncTask, on the executor that the running API level offers.
 */
public interface TaskExecutor {
    public void execute(AsyncTask paramAsyncTask, Object... paramArrayOfObject);
}
