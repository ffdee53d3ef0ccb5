package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Picks the camera's preview size and turns the preview with the screen. The frames stay in the
 * camera's landscape form; DecodeHandler turns them for portrait.
 */
final class CameraConfigurationManager {

	private final Context context;
	private Point screenResolution;
	private Point cameraResolution;

	CameraConfigurationManager(Context context) {
		this.context = context;
	}

	/**
	 * Reads the screen size and chooses, of the sizes the camera offers, the largest whose aspect
	 * is closest to the screen's.
	 */
	void initFromCameraParameters(Camera camera) {
		screenResolution = readScreenResolution();
		Camera.Parameters parameters = camera.getParameters();
		List<Camera.Size> supported = parameters.getSupportedPreviewSizes();
		Camera.Size best = parameters.getPreviewSize();
		if (supported != null && !supported.isEmpty()) {
			List<Camera.Size> sizes = new ArrayList<Camera.Size>(supported);
			Collections.sort(sizes, new CameraSizeAreaComparator(this));
			float screenAspect = aspect(screenResolution.x, screenResolution.y);
			float bestDiff = Float.MAX_VALUE;
			for (Camera.Size size : sizes) {
				float diff = Math.abs(aspect(size.width, size.height) - screenAspect);
				if (diff < bestDiff) {
					bestDiff = diff;
					best = size;
				}
			}
		}
		cameraResolution = new Point(best.width, best.height);
	}

	void setDesiredCameraParameters(Camera camera) {
		Camera.Parameters parameters = camera.getParameters();
		parameters.setPreviewSize(cameraResolution.x, cameraResolution.y);
		camera.setParameters(parameters);
		setDisplayOrientation(camera);
	}

	/**
	 * After a rotation: the screen size is read again and the preview turned to match.
	 */
	void setDisplayOrientation(Camera camera) {
		screenResolution = readScreenResolution();
		int degrees = 0;
		switch (getDisplay().getRotation()) {
		case Surface.ROTATION_90:
			degrees = 90;
			break;
		case Surface.ROTATION_180:
			degrees = 180;
			break;
		case Surface.ROTATION_270:
			degrees = 270;
			break;
		}
		// The back camera's sensor lies at 90 degrees to the natural (portrait) screen.
		camera.setDisplayOrientation((90 - degrees + 360) % 360);
	}

	Point getCameraResolution() {
		return cameraResolution;
	}

	Point getScreenResolution() {
		return screenResolution;
	}

	private Display getDisplay() {
		return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
	}

	private Point readScreenResolution() {
		Point point = new Point();
		getDisplay().getSize(point);
		return point;
	}

	private static float aspect(int width, int height) {
		return (float) Math.max(width, height) / Math.max(1, Math.min(width, height));
	}
}
