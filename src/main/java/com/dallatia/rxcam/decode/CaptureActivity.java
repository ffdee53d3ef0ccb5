package com.dallatia.rxcam.decode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;
import android.view.WindowManager;

import com.dallatia.rxcam.R;
import com.google.zxing.Result;

import java.io.IOException;

import unnamed.BeepManager;
import unnamed.CameraManager;
import unnamed.CaptureActivityHandler;
import unnamed.CaptureOrientationListener;
import unnamed.InactivityTimer;
import unnamed.ResultHandlerFactory;

/**
 * Scans a QR code (or bar code) with the camera and returns its text to the caller: extra
 * "decode_content", with the caller's "scan_id" passed back so it knows which field to fill.
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback {
	private static final String logTag = CaptureActivity.class.getSimpleName();

	/**
	 * Sector of the last orientation event (0-3, see CaptureOrientationListener).
	 */
	public static int screenRotation = 0;

	/**
	 * Sector the screen was last turned to; -1 until the first orientation event.
	 */
	private int orientation = -1;
	private CameraManager cameraManager;
	private CaptureActivityHandler handler;
	private ViewfinderView viewfinderView;
	private boolean hasSurface;
	private InactivityTimer inactivityTimer;
	private BeepManager beepManager;
	private CaptureOrientationListener orientationListener;

	public static int getOrientation(CaptureActivity activity) {
		return activity.orientation;
	}

	public static void setOrientation(CaptureActivity activity, int orientation) {
		activity.orientation = orientation;
	}

	public static CameraManager getCameraManager(CaptureActivity activity) {
		return activity.cameraManager;
	}

	public CameraManager getCameraManager() {
		return cameraManager;
	}

	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	public Handler getHandler() {
		return handler;
	}

	public void drawViewfinder() {
		viewfinderView.drawViewfinder();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.capture);
		hasSurface = false;
		inactivityTimer = new InactivityTimer(this);
		beepManager = new BeepManager(this);
		orientationListener = new CaptureOrientationListener(this, this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The camera manager is made here, not in onCreate, so the screen size it reads is the
		// current one.
		cameraManager = new CameraManager(getApplication());
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		viewfinderView.setCameraManager(cameraManager);
		handler = null;
		SurfaceHolder surfaceHolder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
		if (hasSurface) {
			initCamera(surfaceHolder);
		} else {
			// The camera opens in surfaceCreated.
			surfaceHolder.addCallback(this);
		}
		beepManager.updatePrefs();
		inactivityTimer.onResume();
		orientationListener.enable();
	}

	@Override
	protected void onPause() {
		if (handler != null) {
			handler.quitSynchronously();
			handler = null;
		}
		inactivityTimer.onPause();
		orientationListener.disable();
		cameraManager.closeDriver();
		if (!hasSurface) {
			((SurfaceView) findViewById(R.id.preview_view)).getHolder().removeCallback(this);
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		inactivityTimer.shutdown();
		super.onDestroy();
	}

	public void surfaceCreated(SurfaceHolder holder) {
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	private void initCamera(SurfaceHolder surfaceHolder) {
		try {
			cameraManager.openDriver(surfaceHolder);
			if (handler == null) {
				handler = new CaptureActivityHandler(this, null, null, cameraManager);
			}
		} catch (IOException e) {
			Log.w(logTag, e);
			finish();
		} catch (RuntimeException e) {
			// Camera.open throws when the camera is in use or not allowed.
			Log.w(logTag, e);
			finish();
		}
	}

	/**
	 * A code was found: beep, then return its text (carriage returns removed) through the
	 * handler, which sets the result and closes the screen.
	 */
	public void handleDecode(Result rawResult, Bitmap barcode) {
		inactivityTimer.onActivity();
		beepManager.playBeepSoundAndVibrate();
		CharSequence text = ResultHandlerFactory.makeResultHandler(this, rawResult).getDisplayContents();
		Intent intent = new Intent();
		intent.putExtra("decode_content", text.toString());
		intent.putExtra("scan_id", getIntent().getIntExtra("scan_id", 0));
		Message.obtain(handler, R.id.return_scan_result, intent).sendToTarget();
	}
}
