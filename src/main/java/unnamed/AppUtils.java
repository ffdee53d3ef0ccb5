/*
 * Static helpers shared across the app. They cover startup (reading program.properties into
 * AppPaths, copying the bundled database, native library and P2P asset files), network and screen
 * checks, IP and bit-string conversions, JSON device import and export, and starting device
 * logins. startInit is the entry sequence and must keep its order, because the database checks
 * depend on the directory that initProgramName stores in AppPaths. The shared static state is the
 * large-screen flag, the PushManager made by init and the one alarm dialog that showAlarmDialog
 * and hidemAlertDialog manage.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.PowerManager;

import com.dallatia.rxcam.CpuFeatureDetect;
import com.dallatia.rxcam.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class AppUtils {

	/**
	 * Set by initTable; true when the screen size class is large or extra-large.
	 */
	public static boolean isLargeScreen = false;

	/**
	 * Created in init with the application context.
	 */
	public static PushManager settingsHolder;

	/**
	 * The single alarm dialog currently referenced; showAlarmDialog replaces it and
	 * hidemAlertDialog dismisses and clears it.
	 */
	public static AlertDialog alertDialog;

	/**
	 * Sorts ascending in place; each outer pass moves the smallest remaining value down to index
	 * i. For [3,1,2], pass 0 swaps 3 and 1 to give [1,3,2], and pass 1 swaps 3 and 2 to give
	 * [1,2,3].
	 */
	public static void BubbleSort(int[] a) {

		for (int i = 0; i < a.length; i++) {
			for (int j = a.length - 1; j > i; j--) {
				if (a[j - 1] > a[j]) {
					int temp = a[j - 1];
					a[j - 1] = a[j];
					a[j] = temp;
				}
			}
		}
	}

	/**
	 * Returns the raw address bytes, 4 for IPv4 or 16 for IPv6, or null for null, empty or
	 * unresolvable input. A host name rather than a literal address makes getByName do a name
	 * lookup.
	 */
	public static byte[] IPStrToByte(String ip) {
		byte[] result = null;
		if (ip == null || ip.equals("")) {
			return result;
		}
		try {
			result = InetAddress.getByName(ip).getAddress();
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}
		return result;
	}

	public final static boolean IPisCorrect(String ip) {
		Pattern pattern = Pattern
				.compile("^(\\d{1,2}|1\\d\\d|2[0-4]\\d|25[0-5])\\.(\\d{1,2}|1\\d\\d|2[0-4]\\d|25[0-5])\\.(\\d{1,2}|1\\d\\d|2[0-4]\\d|25[0-5])\\.(\\d{1,2}|1\\d\\d|2[0-4]\\d|25[0-5])$");

		Matcher matcher = pattern.matcher(ip);
		return matcher.matches();
	}

	public static String byteToIPStr(byte[] data) {
		// Empty input gives an empty string; an array whose length is not 4 or 16 makes
		// getByAddress throw, which also ends in "".
		if (data == null || data.length == 0) {
			return "";
		}
		InetAddress address = null;
		String result = "";
		try {
			address = InetAddress.getByAddress(data);
			result = address.getHostAddress();
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}
		return result;
	}

	public static String byteToUTF8Str(byte[] data) {
		if (data == null || data.length == 0) {
			return "";
		}
		String result = "";
		try {
			// trim removes every char at or below a space, so trailing NUL characters are stripped
			// along with whitespace.
			result = new String(data, "UTF-8").trim();
		} catch (Exception e) {

		}
		return result;
	}

	/**
	 * Inverse of int2Bytes: reads the bytes as a string of '0'/'1' characters in base 2. Parsing
	 * as long and then casting lets a 32-character value with a leading 1 come back negative;
	 * thirty-two '1' characters give -1.
	 */
	public static Integer bytes2Int(byte[] bs) {
		String i = new String(bs);
		return (int) Long.parseLong(i, 2);
	}

	/**
	 * True as soon as any network reports CONNECTED, unlike checkNetWorkStatus, which looks only
	 * at the active network; a missing ConnectivityManager gives false.
	 */
	public static final boolean checkAllNetWorkConnected(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			for (int i = 0; i < info.length; i++) {
				NetworkInfo.State temp = info[i].getState();
				if (NetworkInfo.State.CONNECTED == temp) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Tests bit number channel of rights, allowing channels 0 to 32. With rights 5 (binary 101),
	 * channel 2 gives 5>>2 = 1, so true, while channel 1 gives 2&1 = 0, so false.
	 */
	public static boolean checkChannelRight(long rights, int channel) {
		if (channel < 0 || channel > 32) {
			return false;
		}
		boolean enabled = false;
		long temp = rights >> channel;
		temp = temp & 1;
		if (temp == 1) {
			enabled = true;
		}
		return enabled;
	}

	// Maps the ID prefix to a P2P type; -1 for an empty or too short ID.
	public static int checkDDNSIDType(String pushId) {
		// Prefix results: "ai" gives 2, "sn" gives 0 and "CHA" gives 4. "CH" followed by anything
		// else gives 3, as does any other prefix; for example "CH9" and "xy12" both give 3.
		int result = 2;
		if (pushId == null || pushId.equals("")) {
			result = -1;
		} else {
			try {
				String temp = pushId.substring(0, 2);
				if (temp.equals("ai")) {
					result = 2;
				} else if (temp.equals("sn")) {
					result = 0;
				} else if (temp.equals("CH")) {
					if (pushId.length() > 2) {
						temp = pushId.substring(0, 3);
						if (temp.equals("CHA")) {
							result = 4;
						} else {
							result = 3;
						}
					} else {
						result = 3;
					}
				} else {
					result = 3;
				}
			} catch (Exception e) {
				result = -1;
			}
		}
		return result;
	}

	public static boolean checkDatabase() {
		boolean dbExist = false;
		// Relies on the database directory already held by AppPaths, set by initProgramName or
		// initDBPath. The file name is appended without a separator, so the stored directory must
		// end with one.
		File dbFile = new File(AppPaths.getEyehomedbdir() + "equipment.db");
		if (dbFile.exists()) {
			dbExist = true;
		}
		return dbExist;
	}

	/**
	 * Reports whether the "configuration" entry exists in the app's private directory, the same
	 * check copyP2PAssets makes before copying.
	 */
	public static boolean checkLorexP2PExist(Context context) {
		File file = context.getDir("", Context.MODE_PRIVATE);
		String fs = file.getAbsolutePath() + File.separator + "configuration";
		File file2 = new File(fs);
		if (file2.exists()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Looks only at the active network; with no active network NetworkInfo is null and the result
	 * is false.
	 */
	public final static boolean checkNetWorkStatus(Context context) {
		boolean netstatus = false;
		ConnectivityManager cwjManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkinfo = cwjManager.getActiveNetworkInfo();
		if (networkinfo != null) {
			netstatus = networkinfo.isAvailable();
		}
		return netstatus;
	}

	/**
	 * Needs at least one character, so "" is false as well as null; "0123" is true and "12a" is
	 * false.
	 */
	public static boolean checkStrIsNum(String str) {
		if (str == null) {
			return false;
		}
		String match = "[0-9]+";
		return str.matches(match);
	}

	/**
	 * Same rule with ASCII letters also allowed: "Ab3" is true and "a-b" is false.
	 */
	public static boolean checkStrIsNumChar(String str) {
		if (str == null) {
			return false;
		}
		String match = "[0-9a-zA-Z]+";
		return str.matches(match);
	}

	/**
	 * With deleteDB the whole database directory is removed first, which forces a fresh copy.
	 * Otherwise an existing database file is left untouched.
	 */
	public static void copyDatabase(Context context, boolean deleteDB) {
		String temp = AppPaths.getEyehomedbdir();

		String dbName = temp + "equipment.db";
		File dir = new File(temp);
		File db = new File(dbName);
		if (deleteDB) {
			if (dir.exists()) {
				deleteDir(dir);
			}
		}

		if (!db.exists()) {
			dir.mkdirs();
			if (!db.exists()) {
				try {
					db.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			FileOutputStream os = null;
			try {
				os = new FileOutputStream(db);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return;
			}
			// Copies the bundled raw database resource byte for byte. If the output file can't be
			// opened, the method returns before the resource is opened.
			InputStream is = context.getResources().openRawResource(
					R.raw.recordhistoryoflocalapp);
			byte[] buffer = new byte[8192];
			int count = 0;
			try {
				while ((count = is.read(buffer)) != -1) {
					os.write(buffer, 0, count);
					os.flush();
				}
				is.close();
				os.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			} finally {
				closeQuietly(is);
				closeQuietly(os);
			}
		}
	}

	/**
	 * Walks the asset tree recursively. An asset path with no children is treated as a file and
	 * copied; otherwise each child is handled under the matching path in toLocation. Listing
	 * errors become IllegalArgumentException, so they reach the caller unchecked.
	 */
	private static void copyDirContentsToLocation(AssetManager am,
			String fromLocation, File toLocation, boolean overwrite) {

		try {
			String[] list = am.list(fromLocation);

			if (list.length == 0) {

				copyFromAssets(am, fromLocation, toLocation, overwrite);
			} else {

				for (String file : list) {
					File localFile = new File(toLocation + "/" + file);

					copyDirContentsToLocation(am, fromLocation + "/" + file,
							localFile, overwrite);
				}
			}
		} catch (IOException e) {
			throw new IllegalArgumentException(
					"Could not get assets from directory " + fromLocation, e);
		}
	}

	/**
	 * Sets AppPaths.ffmpegPath to libffmpeg.so under the app's data directory even when the file
	 * already exists. The non-NEON raw resource is copied there only when the file is missing.
	 */
	public static void copyFFmpegDisabledNeonLib(Context context) { 
		String temp = Environment.getDataDirectory().getAbsolutePath()
				+ "/data/" + context.getPackageName() ;
		
		AppPaths.ffmpegPath = temp + "/libffmpeg.so";
		File lib = new File(AppPaths.ffmpegPath);
		if (lib.exists()){
			return;
		}
		 
		try {
			lib.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		 
		FileOutputStream os = null;
		try {
			os = new FileOutputStream(lib);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return;
		}
		InputStream is = context.getResources().openRawResource(
				R.raw.libffmpeg_neon_disabled);
		byte[] buffer = new byte[8192];
		int count = 0;
		try {
			while ((count = is.read(buffer)) != -1) {
				os.write(buffer, 0, count);
				os.flush();
			}
			is.close();
			os.close();
		} catch (IOException e1) {
			e1.printStackTrace();
		} finally {
			closeQuietly(is);
			closeQuietly(os);
		}
	}

	/**
	 * Copies one asset only if the target is missing or overwrite is set. Read or write errors
	 * become an IllegalArgumentException that names the target.
	 */
	private static void copyFromAssets(AssetManager am, String fromLocation,
			File toLocation, boolean overwrite) {

		if (!toLocation.exists() || overwrite) {

			// FileOutputStream cannot create missing directories, so the parents are made first.
			toLocation.getParentFile().mkdirs();

			InputStream ims = null;
			OutputStream ous = null;
			try {

				ims = new BufferedInputStream(am.open(fromLocation,
						AssetManager.ACCESS_STREAMING));
				ous = new BufferedOutputStream(
						new FileOutputStream(toLocation));

				byte[] buf = new byte[1024 * 10];

				int len = -1;

				while ((len = ims.read(buf)) >= 0) {
					ous.write(buf, 0, len);
				}

				ous.close();
				ims.close();

			} catch (IOException e) {
				throw new IllegalArgumentException(
						"Could not write file to " + toLocation, e);
			} finally {
				closeQuietly(ous);
				closeQuietly(ims);
			}
		}
	}

	/**
	 * Copies the whole "install" asset tree into the app's private directory, overwriting files
	 * already there, whenever its "configuration" entry is missing.
	 */
	public static void copyP2PAssets(Context context) {
		File file = context.getDir("", Context.MODE_PRIVATE);
		File file2;
		try {
			String fs = file.getAbsolutePath() + File.separator
					+ "configuration";
			file2 = new File(fs);
		} catch (Exception e) {
			file2 = null;
			e.printStackTrace();
		}
		if (file2 == null || !file2.exists()) {
			copyDirContentsToLocation(context.getAssets(), "install", file, true);
		}
	}

	/**
	 * Close errors are only printed, so the finally blocks that call this never throw from
	 * closing.
	 */
	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Deletes children before their directory, because File.delete fails on a non-empty directory,
	 * and returns false at the first failure. A plain file is simply deleted.
	 */
	private static boolean deleteDir(File dir) {
		if (dir.isDirectory()) {
			String[] children = dir.list();

			for (int i = 0; i < children.length; i++) {
				boolean success = deleteDir(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
		}
		return dir.delete();
	}

	public static void deleteFile(String path) {
		File file = new File(path);
		if (file.exists()) {
			file.delete();
		}
	}

	/**
	 * True only when external storage is mounted read-write; a read-only mount counts as absent.
	 */
	public static boolean existSDCard() {
		String temp = Environment.MEDIA_MOUNTED;
		return temp.equals(Environment.getExternalStorageState());
	}

	/**
	 * Writes {"devices":[...]} as JSON to a timestamped .txt file in dir. Returns 1 on success, 0
	 * when the file can't be opened, and 2 for a null or empty list or any other error. p2pType is
	 * not written, because importData recomputes it from pushId.
	 */
	public static int exportData(List devices, String dir) {
		int result = 0;
		if (devices == null || devices.size() <= 0) {
			result = 2;
			return result;
		}
		int size = devices.size();
		BufferedWriter bufferedWriter = null;
		try {
			JSONArray array = new JSONArray();

			JSONObject object = new JSONObject();
			for (int i = 0; i < size; i++) {
				DeviceInfo info = (DeviceInfo) devices.get(i);
				JSONObject temp = new JSONObject();
				temp.put("deviceName", info.getDeviceName());
				temp.put("deviceIP", info.getDeviceIP());
				temp.put("devicePort", info.getDevicePort());
				temp.put("usrName", info.getUsrName());
				temp.put("usrPassword", info.getUsrPassword());
				temp.put("channelNum", info.getChannelNum());
				temp.put("ddnsid", info.getDdnsid());
				temp.put("isUseDDNSid", info.isUseDDNSid());
				temp.put("pushId", info.getPushId());
				temp.put("isUsedPush", info.isUsedPush());
				array.put(temp);
			}
			object.put("devices", array);
			String path = dir
					+ "/"
					+ AppUtils.getMediaFileName("TXT", "");
			File file = new File(path);
			String content = object.toString();
			BufferedReader bufferedReader = new BufferedReader(
					new StringReader(content));
			bufferedWriter = new BufferedWriter(new FileWriter(
					file));
			char buf[] = new char[1024];
			int len;
			while ((len = bufferedReader.read(buf)) != -1) {
				bufferedWriter.write(buf, 0, len);
			}
			bufferedWriter.flush();
			bufferedWriter.close();
			bufferedReader.close();
			result = 1;
		} catch (FileNotFoundException e) {
			result = 0;
			e.printStackTrace();
		} catch (Exception e) {
			result = 2;
			e.printStackTrace();
		} finally {
			closeQuietly(bufferedWriter);
		}
		return result;
	}

	/**
	 * Acts only when the native detector library has loaded. A negative cpuSupportNeon result
	 * turns off AppPaths.enabled and installs the ffmpeg build without NEON.
	 */
	public static void getCpuFeature(Context context) {
		CpuFeatureDetect cpuFeatureDetect = new CpuFeatureDetect();
		if (CpuFeatureDetect.libraryLoaded) {
			int neon = cpuFeatureDetect
					.cpuSupportNeon();
			if (neon < 0) {
				AppPaths.enabled = false;
				AppUtils.copyFFmpegDisabledNeonLib(context);
			}
		}
	}

	/**
	 * Produces "language-country", for example "zh-CN"; with no country set, the result ends in a
	 * hyphen, such as "en-".
	 */
	public static final String getLocaleLanguage() {
		Locale locale = Locale.getDefault();
		return String.format("%s-%s", locale.getLanguage(), locale.getCountry());
	}

	/**
	 * Builds year_month_day_hour_minute_second with two-digit parts, then adds the trimmed prefix
	 * and an extension chosen by type. For "VIDEO" with prefix " ch1 " at 9:05:07 on day 2 of
	 * month 3, the name ends in "_03_02_09_05_07ch1.264". Any other type returns "".
	 */
	public static String getMediaFileName(String type, String prefix) {
		String name = "";

		Calendar current = Calendar.getInstance();
		String year = String.valueOf(current.get(Calendar.YEAR));

		// Calendar.MONTH counts from 0, hence the +1.
		String month = current.get(Calendar.MONTH) + 1 < 10 ? "0" + (current
				.get(Calendar.MONTH) + 1) : String.valueOf(current
				.get(Calendar.MONTH) + 1);
		String day = current.get(Calendar.DAY_OF_MONTH) < 10 ? "0"
				+ current.get(Calendar.DAY_OF_MONTH) : String
				.valueOf(current.get(Calendar.DAY_OF_MONTH));

		String hour = current.get(Calendar.HOUR_OF_DAY) < 10 ? "0"
				+ current.get(Calendar.HOUR_OF_DAY) : String.valueOf(current
				.get(Calendar.HOUR_OF_DAY));

		String minute = current.get(Calendar.MINUTE) < 10 ? "0"
				+ current.get(Calendar.MINUTE) : String.valueOf(current
				.get(Calendar.MINUTE));

		String second = current.get(Calendar.SECOND) < 10 ? "0"
				+ current.get(Calendar.SECOND) : String.valueOf(current
				.get(Calendar.SECOND));

		String time = year + "_" + month + "_" + day + "_" + hour + "_"
				+ minute + "_" + second;

		if (type.equals("VIDEO")) {
			prefix = prefix.trim();
			name = time + prefix + ".264";
		} else if (type.equals("IMAGE")) {
			prefix = prefix.trim();
			name = time + prefix + ".png";
		} else if (type.equals("TXT")) {
			prefix = prefix.trim();
			name = time + prefix + ".txt";
		}
		return name;
	}

	/**
	 * Bit i of day stands for week value i+1, and day -1 always gives false. For day 10 (binary
	 * 1010), week 2 is true because bit 1 is set, and week 3 is false. Only bits 0 to 30 are
	 * checked, so week must be between 1 and 31.
	 */
	public static boolean hasDay(int day, int week) {
		boolean result = false;
		if (day == -1) {
			return result;
		}
		int temp = 1;
		for (int i = 0; i < 31; i++) {
			int value = temp & day;
			if (value != 0) {
				if ((i + 1) == week) {
					result = true;
					break;
				}
			}
			temp = temp << 1;
		}
		return result;
	}

	/**
	 * Dismisses the dialog only if it is showing, but clears the field in every case.
	 */
	public static void hidemAlertDialog() {
		if (alertDialog != null && alertDialog.isShowing()) {
			alertDialog.dismiss();
		}
		alertDialog = null;
	}

	/**
	 * Reads the format that exportData writes. Returns null for a null path, empty content, an
	 * empty device array, or any read or parse error, including a key missing from any entry.
	 */
	public static List importData(String path) {
		if (path == null) {
			return null;
		}
		List result = null;
		FileInputStream fin = null;
		try {
			fin = new FileInputStream(path);
			int length = fin.available();
			byte[] buffer = new byte[length];
			fin.read(buffer);
			String res = EncodingUtils.getString(buffer, "UTF-8");
			fin.close();
			if (res == null || res.equals("")) {
				return result;
			}

			JSONObject obj = new JSONObject(res);
			JSONArray array = obj.getJSONArray("devices");
			if (array == null || array.length() <= 0) {
				return result;
			}
			result = new ArrayList();
			length = array.length();
			for (int i = 0; i < length; i++) {
				JSONObject tmp = array.getJSONObject(i);
				DeviceInfo device = new DeviceInfo();
				device.setDeviceName(tmp.getString("deviceName"));
				device.setDeviceIP(tmp.getString("deviceIP"));
				device.setDevicePort(tmp.getInt("devicePort"));
				device.setUsrName(tmp.getString("usrName"));
				device.setUsrPassword(tmp.getString("usrPassword"));
				device.setChannelNum(tmp.getInt("channelNum"));
				device.setDdnsid(tmp.getString("ddnsid"));
				device.setUseDDNSid(tmp.getBoolean("isUseDDNSid"));
				device.setPushId(tmp.getString("pushId"));
				// p2pType comes from the push ID prefix rather than from the file.
				device.setP2pType(checkDDNSIDType(device.getPushId()));
				device.setUsedPush(tmp.getBoolean("isUsedPush"));
				result.add(device);
			}
		} catch (Exception e) {
			result = null;
			e.printStackTrace();
		} finally {
			closeQuietly(fin);
		}
		return result;
	}

	/**
	 * Connects DeviceApi to DeviceDataDispatcher before initialising it. It then sets up P2P for
	 * types 4 and 3, which are values checkDDNSIDType also returns, and creates the shared
	 * PushManager.
	 */
	public static void init(Context context) {
		DeviceApi deviceApi = DeviceApi.getInstance();
		deviceApi.setDataUpdater(DeviceDataDispatcher.getInstance());
		deviceApi.init();
		DeviceApi.getInstance().initP2P("", 4);
		DeviceApi.getInstance().initP2P("", 3);
		settingsHolder = new PushManager(context.getApplicationContext());
	}

	/**
	 * If program.properties can't be read the properties stay empty, so getProperty returns null
	 * and the database directory is set to null.
	 */
	public static void initDBPath(Context context) {
		Properties pro = new Properties();
		InputStream in = null;
		try {
			in = context.getAssets().open("program.properties");
			pro.load(in);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			closeQuietly(in);
		}

		String dbPath = pro.getProperty("dbpath");
		AppPaths.setEyehomedbdir(dbPath);

		pro.clear();
	}

	/**
	 * Loads program.properties and applies it. The server and update settings keep their current
	 * AppPaths values when their keys are absent, the database directory comes from dbpath, and
	 * the media directories are created under datapath.
	 */
	public static void initProgramName(Context context) {
		Properties pro = new Properties();
		InputStream in = null;
		try {
			in = context.getAssets().open("program.properties");
			pro.load(in);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			closeQuietly(in);
		}

		String dataBasePath = pro.getProperty("datapath");
		String dbPath = pro.getProperty("dbpath");
		AppPaths.ddnsServer = pro.getProperty("ddnsserver", AppPaths.ddnsServer);
		AppPaths.updateVersionUrl = pro.getProperty("updateurl", AppPaths.updateVersionUrl);
		AppPaths.pushServerHost = pro.getProperty("pushserver", AppPaths.pushServerHost);
		AppPaths.setEyehomedbdir(dbPath);
		makeDirOfVideoData(dataBasePath);

		pro.clear();
	}

	public static void initTable(Context context) {
		// The mask keeps only the size bits, so LARGE and XLARGE both compare at or above
		// SCREENLAYOUT_SIZE_LARGE.
		int screenLyoutSize = context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;
		isLargeScreen = (screenLyoutSize >= Configuration.SCREENLAYOUT_SIZE_LARGE);
	}

	/**
	 * Returns x in binary as 32 ASCII '0'/'1' bytes, most significant first, padded on the left
	 * with '0' (48). For 5 that is 29 '0' bytes followed by "101"; negative values already have 32
	 * digits and are used as they are.
	 */
	public static byte[] int2Bytes(int x) {
		byte[] bytes = new byte[32];
		String temp = Integer.toBinaryString(x);
		int length = temp.length();
		if (length < 32) {
			int value = 32 - length;
			for (int i = 0; i < value; i++) {
				bytes[i] = 48;
			}
			byte[] data = temp.getBytes();
			for (int i = 0; i < length; i++) {
				bytes[value] = data[i];
				value++;
			}
		} else {
			bytes = temp.getBytes();
		}
		return bytes;
	}

	/**
	 * True when the top activity of the most recent task belongs to another package; an empty task
	 * list gives false.
	 */
	public static boolean isApplicationBroughtToBackground(final Context context) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		if (!tasks.isEmpty()) {
			ComponentName topActivity = tasks.get(0).topActivity;
			if (!topActivity.getPackageName().equals(context.getPackageName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * True only for the zh-CN and zh-TW locales.
	 */
	public static boolean isLunarSetting() {
		boolean isLunar = false;
		String language = getLocaleLanguage();
		if (language != null) {
			if (language.trim().equals("zh-CN")
					|| language.trim().equals("zh-TW")) {
				isLunar = true;
			} else {
				isLunar = false;
			}
		}
		return isLunar;
	}

	public static boolean isScreenOn(Context context) {
		PowerManager pm = (PowerManager) context
				.getSystemService(Context.POWER_SERVICE);
		boolean screen = pm.isScreenOn();
		return screen;
	}

	/**
	 * Loads the database path if it isn't set yet. Devices already held by DeviceManager are used
	 * first, and the database is read only when the manager has none. The devices are inserted
	 * into the manager and logged in by a DeviceLoginLauncher thread, one each second.
	 */
	public static void loadAllDevicesFromDB(Context context) {
		String temp = AppPaths.getEyehomedbdir();
		if (temp == null || temp.equalsIgnoreCase("")) {
			initDBPath(context);
		}
		DvrDbManager dbManager = DvrDbManager.getInstance(context);
		DeviceManager deviceManager = DeviceManager.getInstance(context);
		DeviceInfo[] devices = deviceManager.getAllDevices();
		if (devices == null || devices.length == 0) {
			devices = dbManager.getAllDevices();
			if (devices == null) {
				return;
			}
		}
		deviceManager.insertDevices(devices);
		int count = devices.length;
		Thread loginThread = new DeviceLoginLauncher(count, devices, context,
				deviceManager);
		loginThread.start();
	}

	/**
	 * Registers one device and logs it in on its own DeviceLoginTask thread, with no stagger.
	 */
	public static void loginDevices(final DeviceInfo devices, final Context context) {
		DeviceManager deviceManager = DeviceManager.getInstance(context);
		deviceManager.insertDevice(devices);
		Thread loginThread = new DeviceLoginTask(devices, deviceManager);
		loginThread.start();
	}
	
	/**
	 * Does nothing unless external storage is mounted. The record, snapshot and crash-log
	 * directories all derive from the same base path and are created if missing.
	 */
	public static void makeDirOfVideoData(String path) {
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			AppPaths.setRecordVideoDir(path);
			AppPaths.setSnapshotImageDir(path);
			AppPaths.setCrashLogSaveDir(path);
			String dirPath = AppPaths
					.getRecordVideoDir();
			String dirPath1 = AppPaths
					.getSnapshotImageDir();
			String dirPath2 = AppPaths
					.getCrashLogSaveDir();

			File dir = new File(dirPath);
			if (!dir.exists()) {
				dir.mkdirs();
			}

			File dir1 = new File(dirPath1);
			if (!dir1.exists()) {
				dir1.mkdirs();
			}
			File dir2 = new File(dirPath2);
			if (!dir2.exists()) {
				dir2.mkdirs();
			}
		}
	}

	/**
	 * Writes pushStatus into the usedpush column of the dvr_usr row with the given id, through the
	 * database that DvrDbManager holds.
	 */
	public static void saveDevicePushServiceStatus(Context context,
			int pushStatus, int id) {
		DvrDbManager dvrDbManager = DvrDbManager.getInstance(context);
		String usedPushSql = "update dvr_usr set usedpush='" + pushStatus
				+ "'  where id='" + id + "'";
		SQLiteDatabase db = dvrDbManager.getSqlDB();
		db.execSQL(usedPushSql);
	}

	/**
	 * Dismisses any earlier alarm dialog first, so the static field always refers to the newest
	 * one. OK opens the live view through AlarmDialogClickListener, while Cancel has no listener
	 * and only closes the dialog.
	 */
	public static void showAlarmDialog(Context context, String deviceName,
			int channel, String msg, int alarmType, String title) {
		hidemAlertDialog();

		alertDialog = new AlertDialog.Builder(context).setTitle(title)
				.setMessage(msg)
				.setPositiveButton(R.string.ok,
						new AlarmDialogClickListener(deviceName, channel, alarmType, context))
				.setNegativeButton(R.string.cancel, null).show();

	}

	/**
	 * Doubles single quotes for use inside a quoted SQL literal, so it's becomes it''s.
	 */
	public static String sqliteEscape(String key) {
		key = key.replace("'", "''");
		return key;
	}

	/**
	 * Runs only on the first call, while GlobalFlags.isActive is still false. initProgramName must
	 * come before the database checks, because checkDatabase and copyDatabase read the directory
	 * it stores. A missing database file is copied in; if its tables are still absent, the manager
	 * is destroyed and the directory is wiped and recopied.
	 */
	public static void startInit(Context context) {
		if (!GlobalFlags.isActive) {
			GlobalFlags.isActive = true;
			getCpuFeature(context);
			initProgramName(context);
			if (!checkDatabase()) {
				copyDatabase(context, false);
			}
			if (!DvrDbManager.getInstance(context)
					.checkDBTableExist()) {
				DvrDbManager.getInstance(context).destroy();
				copyDatabase(context, true);
			}
		}
	}
}
