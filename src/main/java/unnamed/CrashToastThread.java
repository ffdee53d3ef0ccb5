/*
 * Shows the crash prompt as a long toast from its own thread, which prepares a Looper and then
 * loops so the toast can display.
 */
package unnamed;

import com.dallatia.rxcam.R;
import android.os.Looper;
import android.widget.Toast;

class CrashToastThread extends Thread{

	final CrashHandler crashHandler;
	
	CrashToastThread(CrashHandler crashHandler) {
		this.crashHandler = crashHandler;
	}
	
	@Override
	public void run() {
		Looper.prepare();
        Toast.makeText(crashHandler.application.getApplicationContext(), R.string.crash_prompt, Toast.LENGTH_LONG).show();
        Looper.loop();
	}
}
