/*
 * Runs an AsyncTask by handing the given parameters straight to its execute method.
 */
package unnamed;

import android.os.AsyncTask;

public final class AsyncTaskExecutor implements TaskExecutor {
    public void execute(AsyncTask paramAsyncTask, Object... paramArrayOfObject) {
        paramAsyncTask.execute(paramArrayOfObject);
    }
}
