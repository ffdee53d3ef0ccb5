package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.util.Xml;

import com.dallatia.rxcam.R;
import com.dallatia.rxcam.activity.HelpActivity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.xmlpull.v1.XmlPullParser;

/**
 * The help screen's update check. The version file it downloads reads:
 * <pre>
 * &lt;update&gt;
 *     &lt;versionCode&gt;2&lt;/versionCode&gt;    compared with the app's versionCode
 *     &lt;versionName&gt;1.1&lt;/versionName&gt;  shown to the user
 *     &lt;url&gt;http://.../rxcam.apk&lt;/url&gt;   the file offered for download
 * &lt;/update&gt;
 * </pre>
 */
public class DataTransferHelper {

	private final HelpActivity activity;
	private int versionCode = -1;
	private String versionName = "";
	private String url = "";

	public DataTransferHelper(HelpActivity activity) {
		this.activity = activity;
	}

	/**
	 * Runs off the main thread. Throws when the file can't be fetched or has no versionCode.
	 */
	public void versionFileDownload(String fileUrl) throws Exception {
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(new ByteArrayInputStream(download(fileUrl)), null);
		int code = -1;
		String name = "";
		String link = "";
		for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
			if (event == XmlPullParser.START_TAG) {
				if ("versionCode".equals(parser.getName())) {
					code = Integer.parseInt(parser.nextText().trim());
				} else if ("versionName".equals(parser.getName())) {
					name = parser.nextText().trim();
				} else if ("url".equals(parser.getName())) {
					link = parser.nextText().trim();
				}
			}
		}
		if (code < 0) {
			throw new IOException("no versionCode in " + fileUrl);
		}
		versionCode = code;
		versionName = name;
		url = link;
	}

	/**
	 * After a successful download: offers the new version if the file names a higher versionCode
	 * than the app's, else says the app is up to date.
	 */
	public void checkUpdate() {
		int current = 0;
		try {
			current = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}
		if (versionCode <= current) {
			showUpdateDialog(R.string.update_latest);
			return;
		}
		new AlertDialog.Builder(activity)
				.setTitle(R.string.update_title)
				.setMessage(activity.getString(R.string.update_found, versionName))
				.setPositiveButton(R.string.update_download, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						startDownload();
					}
				})
				.setNegativeButton(R.string.str_menu_cancel, null)
				.show();
	}

	public void showUpdateDialog(int messageId) {
		new AlertDialog.Builder(activity)
				.setTitle(R.string.update_title)
				.setMessage(messageId)
				.setPositiveButton(R.string.str_menu_ok, null)
				.show();
	}

	/**
	 * Saves the offered file under the phone's storage folder, then says whether that worked.
	 */
	private void startDownload() {
		final String fileUrl = url;
		new Thread() {
			public void run() {
				int message = R.string.update_download_done;
				try {
					String fileName = fileUrl.substring(fileUrl.lastIndexOf('/') + 1);
					FileOutputStream out = new FileOutputStream(new File(AppPaths.externalStorageDir, fileName));
					try {
						out.write(download(fileUrl));
					} finally {
						out.close();
					}
				} catch (Exception e) {
					message = R.string.update_download_failed;
				}
				final int shown = message;
				activity.runOnUiThread(new Runnable() {
					public void run() {
						showUpdateDialog(shown);
					}
				});
			}
		}.start();
	}

	private static byte[] download(String fileUrl) throws IOException {
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			HttpResponse response = client.execute(new HttpGet(fileUrl));
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				throw new IOException(fileUrl + ": " + response.getStatusLine());
			}
			return EntityUtils.toByteArray(response.getEntity());
		} finally {
			client.getConnectionManager().shutdown();
		}
	}
}
