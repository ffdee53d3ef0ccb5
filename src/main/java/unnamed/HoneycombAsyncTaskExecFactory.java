package unnamed;

/**
 * From API 11 on, tasks run on the thread pool, so a long task (InactivityTask sleeps for minutes)
 * does not hold up the app's other AsyncTasks. Below that, AsyncTaskExecutor is used.
 */
public final class HoneycombAsyncTaskExecFactory extends VersionedImplementationFactory
{
  public HoneycombAsyncTaskExecFactory()
  {
    super(TaskExecutor.class, new AsyncTaskExecutor());
    addImplementationClass(11, "unnamed.HoneycombAsyncTaskExecutor");
  }
}
