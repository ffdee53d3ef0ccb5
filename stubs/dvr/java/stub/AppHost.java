/*
 * The host's start: plays the part of Android launching the app. It starts the HTTP stand-ins,
 * launches StartupActivity, lets its splash timer run, follows the intent it starts to the main
 * menu, prints the menu's rows and writes a screenshot of it to target/main-menu.png.
 * Run: mvn -q test -Dtest=AppHost -Dsurefire.failIfNoSpecifiedTests=false
 */
package stub;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dallatia.rxcam.R;
import com.dallatia.rxcam.activity.StartupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {
	@Test
	public void start() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		StubServers.start();
		StartupActivity splash = Robolectric.buildActivity(StartupActivity.class).setup().get();
		Activity main = AppRun.next(splash, 10000);
		AppRun.run(500);
		ListView menu = (ListView) main.findViewById(R.id.menuList);
		System.out.println("Main menu of " + main.getString(R.string.app_name) + ":");
		for (int i = 0; i < menu.getAdapter().getCount(); i++) {
			View row = menu.getAdapter().getView(i, null, menu);
			System.out.println("  " + ((TextView) row.findViewById(2131165501)).getText());
		}
		System.out.println("Screenshot: " + screenshot(main, "target/main-menu.png"));
	}

	/** Draws the activity's window into a PNG file. */
	public static String screenshot(Activity activity, String path) throws Exception {
		View root = activity.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream(path);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return path;
	}
}
