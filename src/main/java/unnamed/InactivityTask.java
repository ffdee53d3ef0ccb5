/*
 * Background task that sleeps five minutes and then finishes the timer's activity. Cancelling with
 * interruption ends the sleep without finishing the activity.
 */
package unnamed;

import android.os.AsyncTask;

final class InactivityTask extends AsyncTask {

	final InactivityTimer timer;

	InactivityTask(InactivityTimer timer)
	{

		super();
		this.timer = timer;

	}

	@Override
	protected Object doInBackground(Object[] params) {
		try
		{
			// 5 minutes inactive
			Thread.sleep(5 * 60 * 1000L);
			timer.activity.finish();
		}
		catch(InterruptedException iexception)
		{

		}
		return null;
	}


}
