/*
 * Catches uncaught exceptions for the whole process, writes a crash report to external storage,
 * then arranges a restart of the startup screen and asks the application to finish. init must run
 * first: it stores the application and the handler that was previously installed, and the crash
 * path uses both. On a crash, handleException starts a toast thread, gathers package and Build
 * details into the shared deviceInfo map, and writes that map followed by the stack traces to a
 * timestamped java-crash log. A static overload writes a native crash value to its own
 * native-crash log in the same directory.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.dallatia.rxcam.activity.StartupActivity;
import com.dallatia.rxcam.util.CrashApplication;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.Thread.UncaughtExceptionHandler;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class CrashHandler implements UncaughtExceptionHandler {
	/**
	 * Gives the readable time part of every log file name; the millisecond timestamp added after
	 * it keeps two names in the same second apart.
	 */
	private static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
    /**
     * Created eagerly; with the constructor private, getInstance is the only way to reach it.
     */
    private static CrashHandler instance = new CrashHandler();
    
    /**
     * Null until init runs; the crash path and CrashToastThread both dereference it.
     */
    CrashApplication application;
    
    /**
     * The handler installed before init, used only when handleException declines the exception.
     */
    private UncaughtExceptionHandler defaultHandler;
    
    /**
     * Entries build up across calls to collectDeviceInfo, and a later put with the same key
     * replaces the earlier value.
     */
    private Map deviceInfo = new HashMap();
    
    private CrashHandler() { }
 
    public static CrashHandler getInstance() {
        return instance;
    }
 
    /**
     * Takes the current default handler before installing this one, so a second call would store
     * this handler as its own fallback.
     */
    public void init(CrashApplication application) {
    	this.application = application;
    	
    	defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }
 
    /**
     * handleException returns false only for a null throwable, and only then is the previous
     * handler used; if there is no previous handler, a null throwable still takes the restart
     * branch.
     */
    public void uncaughtException(Thread thread, Throwable ex) {
        if ((!handleException(ex)) && (defaultHandler != null)) {
            defaultHandler.uncaughtException(thread, ex);
        }
        else {
            try {
                // Gives the toast thread two seconds to run before the devices are logged out and
                // the app finishes.
                Thread.sleep(2000L);
            }
            catch (InterruptedException e) {
                Log.e("CrashHandler", "error : ", e);
            }
            
            //退出之前，强制设备为离线状态
            DeviceManager.getInstance(application.getApplicationContext()).logoutAllDevices();
            
            Intent intent = new Intent(application.getApplicationContext(), StartupActivity.class);
            PendingIntent restartIntent = PendingIntent.getActivity(application.getApplicationContext(), 0, intent, Intent.FLAG_ACTIVITY_NEW_TASK);
            AlarmManager mgr = (AlarmManager)application.getSystemService(Context.ALARM_SERVICE);
            // RTC uses wall-clock time, so the alarm fires about one second from now and launches
            // StartupActivity through the pending intent.
            mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, restartIntent);
            
            //退出程序
            application.finishActivity();
        }
    }
    
    /**
     * Returns true for any non-null throwable, even when the log could not be written.
     */
    private boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }
        
        // Toast needs a Looper on its calling thread, so the toast runs on a separate thread that
        // prepares its own Looper.
        new CrashToastThread(this).start();
        
        collectDeviceInfo(application.getApplicationContext());
 
        saveCrashInfo2File(ex);
        
        return true;
    }
    
    /**
     * Does nothing when external storage is not mounted, and unlike the java variant it does not
     * fall back to program.properties when the directory is unset.
     */
    public static void saveCrashInfo2File(String value) {
    	long timestamp = System.currentTimeMillis();
        String time = dateFormat.format(new Date());

        // The directory and the file name are joined by plain concatenation, so the configured
        // directory must end with a separator.
        String crashFileName = "native-crash-" + time + "-" + timestamp + ".log";
        try {
        	if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
	    		String path = AppPaths.getCrashLogSaveDir();
	    		
	    		File dir = new File(path);
	            if (!dir.exists()) {
	                dir.mkdirs();
	            }
	            
	            FileOutputStream fos = new FileOutputStream(path + crashFileName);
	            // The finally block closes the stream even when write fails; the outer catch then
	            // logs the failure.
	            try {
	                fos.write(("native crash value is " + value).getBytes());
	            } finally {
	                fos.close();
	            }
        	}
        }
        catch (Exception e) {
            Log.e("CrashHandler", "an error occured while writing file...", e);
        }
    }
 
    /**
     * The report is the deviceInfo map as key=value lines, then the trace of ex and the trace of
     * each cause; returns the file name, or null if writing threw.
     */
    private String saveCrashInfo2File(Throwable ex) {
        StringBuffer sb = new StringBuffer();
        for (Map.Entry entry : (Set<Map.Entry>) this.deviceInfo.entrySet()) {
            String key = (String)entry.getKey();
            String value = (String)entry.getValue();
            sb.append(key + "=" + value + "\n");
        }

        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        // Walks the cause chain down to the root and prints a full trace for each link.
        for (Throwable cause = ex.getCause(); 
        		cause != null; 
        		cause = cause.getCause()) {
        	
            cause.printStackTrace(printWriter);
        }
        printWriter.close();
        String result = writer.toString();
        sb.append(result);
        try {
            long timestamp = System.currentTimeMillis();
            String time = dateFormat.format(new Date());
            String crashFileName = "java-crash-" + time + "-" + timestamp + ".log";
            
            if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
                String path = AppPaths.getCrashLogSaveDir();
                // With no directory configured, reads datapath from the program.properties asset,
                // stores it in AppPaths for later calls and uses it; if the asset is missing, the
                // property and so the path stay null.
                if (path == null || path.equals("")) {
                	Properties pro = new Properties();
        			try {
        				InputStream in = application.getApplicationContext().getAssets().open("program.properties");
        				try {
        					pro.load(in);
        				} finally {
        					in.close();
        				}
        			}
        			catch (FileNotFoundException e) {
        				e.printStackTrace();
        			}
        			catch (IOException e) {
        				e.printStackTrace();
        			}
        			AppPaths.setCrashLogSaveDir(pro.getProperty("datapath"));
        			
        			path = AppPaths.getCrashLogSaveDir();
                }
                
                File dir = new File(path);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                
                FileOutputStream fos = new FileOutputStream(path + crashFileName);
                try {
                    fos.write(sb.toString().getBytes());
                } finally {
                    fos.close();
                }
            }
            // Returned even when storage was not mounted and no file was written.
            return crashFileName;
        }
        catch (Exception e) {
            Log.e("CrashHandler", "an error occured while writing file...", e);
        }
        return null;
    }
 
    /**
     * Records versionName (the literal "null" when absent) and versionCode, then each field
     * declared on android.os.Build by name; any field whose read or toString throws is logged and
     * skipped without stopping the rest.
     */
    public void collectDeviceInfo(Context ctx) {
        try {
        	PackageManager pm = ctx.getPackageManager();
        	PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
        	if (pi != null) {
        		String versionName = (pi.versionName == null) ?
        				"null" : pi.versionName;
                    
                String versionCode = pi.versionCode + "";
                this.deviceInfo.put("versionName", versionName);
                this.deviceInfo.put("versionCode", versionCode);
        	}
        }
        catch (PackageManager.NameNotFoundException e) {
            Log.e("CrashHandler", "an error occured when collect package info", e);
        }
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields)
            try {
                // Allows non-public Build fields to be read as well.
                field.setAccessible(true);
                this.deviceInfo.put(field.getName(), field.get(null).toString());
                Log.d("CrashHandler", field.getName() + " : " + field.get(null));
            } catch (Exception e) {
                Log.e("CrashHandler", "an error occured when collect crash info", e);
            }
    }
}
