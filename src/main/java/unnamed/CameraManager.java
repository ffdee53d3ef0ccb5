package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;

/**
 * Owns the camera of the scan screen: opens it on the preview surface, starts and stops the
 * preview, hands single frames to the decode thread and cuts the scan frame out of them.
 */
public final class CameraManager {

	private final CameraConfigurationManager configManager;
	private final PreviewCallbackHandler previewCallback;
	private Camera camera;
	private boolean previewing;
	private Rect framingRectInPreview;

	public CameraManager(Context context) {
		configManager = new CameraConfigurationManager(context);
		previewCallback = new PreviewCallbackHandler(configManager);
	}

	public synchronized void openDriver(SurfaceHolder holder) throws IOException {
		if (camera == null) {
			Camera newCamera = ((CameraOpener) new GingerbreadCameraFactory().build()).open();
			if (newCamera == null) {
				throw new IOException("no camera");
			}
			camera = newCamera;
			camera.setPreviewDisplay(holder);
			configManager.initFromCameraParameters(camera);
			configManager.setDesiredCameraParameters(camera);
		}
	}

	public synchronized void closeDriver() {
		if (camera != null) {
			stopPreview();
			camera.release();
			camera = null;
		}
	}

	public synchronized void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public synchronized void stopPreview() {
		if (camera != null && previewing) {
			camera.stopPreview();
			previewCallback.setCallback(null, 0);
			previewing = false;
		}
	}

	/**
	 * The next preview frame goes to handler as message what (one frame per request).
	 */
	public synchronized void requestPreviewFrame(Handler handler, int what) {
		if (camera != null && previewing) {
			previewCallback.setCallback(handler, what);
			camera.setOneShotPreviewCallback(previewCallback);
		}
	}

	/**
	 * Called after the screen has been turned: the preview follows the new orientation.
	 */
	public synchronized void setCameraResolution() {
		if (camera != null) {
			configManager.setDisplayOrientation(camera);
		}
	}

	/**
	 * The scan frame on the screen: a centred square of 5/8 of the shorter side. Null before the
	 * camera is open.
	 */
	public synchronized Rect getFramingRect() {
		Point screen = configManager.getScreenResolution();
		if (camera == null || screen == null) {
			return null;
		}
		int side = Math.min(screen.x, screen.y) * 5 / 8;
		int left = (screen.x - side) / 2;
		int top = (screen.y - side) / 2;
		return new Rect(left, top, left + side, top + side);
	}

	/**
	 * The part of the last frame that was decoded, in that frame's pixels.
	 */
	public synchronized Rect getFramingRectInPreview() {
		return framingRectInPreview;
	}

	/**
	 * width and height are those of the frame as DecodeHandler passes it (already turned in
	 * portrait, so it lies like the screen). The part under the scan frame is decoded.
	 */
	public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
		Rect frame = getFramingRect();
		Point screen = configManager.getScreenResolution();
		if (frame == null) {
			return null;
		}
		Rect rect = new Rect(frame.left * width / screen.x, frame.top * height / screen.y,
				frame.right * width / screen.x, frame.bottom * height / screen.y);
		synchronized (this) {
			framingRectInPreview = rect;
		}
		return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top,
				rect.width(), rect.height(), false);
	}
}
