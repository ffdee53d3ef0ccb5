/*
 * Splash screen that waits 2.5 seconds after each resume and then runs StartupInitTask on a Timer
 * thread; the StartupHandler built in onCreate and the timer are exposed through static accessors.
 */
package com.dallatia.rxcam.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.dallatia.rxcam.R;

import java.util.Timer;

import unnamed.StartupHandler;
import unnamed.StartupInitTask;

public class StartupActivity extends Activity {
    private Handler handler = null;
    private Timer timer = null;

    private static final String className = StartupActivity.class.getSimpleName();
    private final String dbName = "equipment.db";

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_startup);

        handler = new StartupHandler(this);
    }

    protected void onResume() {
        // Cancelling any earlier timer leaves at most one init task pending, even after repeated
        // resumes.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(new StartupInitTask(this), 2500);
        super.onResume();
    }

    protected void onStop() {
        // Leaving the screen before 2500 ms pass means the init task never runs; the next resume
        // schedules it again.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        super.onStop();
    }

    public static Handler getHandler(StartupActivity activity) {
        return activity.handler;
    }

    public static Timer getTimer(StartupActivity activity) {
        return activity.timer;
    }
}
