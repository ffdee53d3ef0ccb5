/*
 * Holds process-wide, mutable path and server settings as static fields. The directory fields stay
 * null until their setters are called with a package name, and after that the getters return the
 * built paths. Other classes read these values when they load, so the setters must run first.
 */
package unnamed;

import android.os.Environment;

/**
 * 描述：应用目录路径
 */
public class AppPaths {

	public static boolean enabled = true;
	
	public static String eyehomeDbDir;
	public static String recordVideoDir;
	public static String snapshotImageDir;
	public static String crashLogSaveDir;
	public static String ffmpegPath ="ffmpeg";
	// Servers the app talks to; program.properties may point them elsewhere.
	public static String ddnsServer = "http://ddns.example";
	public static String updateVersionUrl = "http://203.0.113.28:8080/myapp/update_version.xml";
	public static String pushServerHost = "203.0.113.10";
	public static final String externalStorageDir = Environment.getExternalStorageDirectory().getAbsolutePath();
	public static final String dataDir =Environment.getDataDirectory().getAbsolutePath();

	/**
	 * 视频采集文件存储目录
	 */
	public static String getRecordVideoDir() {
		return recordVideoDir;
	}

	/**
	 * 设置视频采集文件存储目录
	 */
	public static void setRecordVideoDir(String packageName) {
		// The package name is appended directly to the storage root, so any separator has to come
		// with the argument; the other directory setters build their paths the same way.
		recordVideoDir = externalStorageDir+packageName+"/record/";
	}
	/**
	 * 视频截图文件存储目录
	 */
	public static String getSnapshotImageDir() {
		return snapshotImageDir;
	}
	public static void setSnapshotImageDir(String packageName) {
		snapshotImageDir =externalStorageDir+packageName+ "/images/";
	}
	
	/**
	 * Matches the deviceport column default of 9000 in the equipment table.
	 */
	public static int defaultPort = 9000;

	public static String getCrashLogSaveDir() {
		return crashLogSaveDir;
	}
	public static void setCrashLogSaveDir(String packageName) {
		crashLogSaveDir =externalStorageDir+packageName+ "/crashlog/";
	}

	public static String getEyehomedbdir() {
		return eyehomeDbDir;
	}
	public static void setEyehomedbdir(String packageName) {
		// Null or blank names are ignored and the previous directory is kept; for example, "  "
		// leaves eyehomeDbDir unchanged.
		if(packageName != null && !packageName.trim().equals("")){
			eyehomeDbDir =dataDir+packageName;
		}
	}
}
