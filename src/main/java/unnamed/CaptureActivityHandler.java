package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.zxing.Result;
import com.dallatia.rxcam.decode.CaptureActivity;

import java.util.Collection;

/**
 * Runs on the activity's thread. It requests a frame for the decode thread, then reacts to that
 * thread's success or failure message.
 */
public final class CaptureActivityHandler extends Handler {


	private static final String logTag= CaptureActivityHandler.class.getSimpleName();

	private final CaptureActivity activity;
	private final DecodeThread decodeThread;
	private DecodeState state;
	private final CameraManager cameraManager;
	public CaptureActivityHandler(CaptureActivity activity, Collection decodeFormats,
								  String characterSet, CameraManager cameraManager) {
		this.activity = activity;
		decodeThread = new DecodeThread(activity, decodeFormats, characterSet,
				new ViewfinderResultPointAdapter(activity.getViewfinderView()));
		decodeThread.start();
		// Starts as SUCCESS so that the guard in restartPreviewAndDecode passes on the first call.
		state = DecodeState.SUCCESS;
		this.cameraManager = cameraManager;


		// Start ourselves capturing previews and decoding.
		cameraManager.startPreview();
		restartPreviewAndDecode();
	}

	private void restartPreviewAndDecode() {
		// Restarts only after a success. In PREVIEW a frame request is already outstanding, and in
		// DONE scanning has ended.
		if (state == DecodeState.SUCCESS) {
			state = DecodeState.PREVIEW;
			// getHandler blocks until the decode thread has created its handler.
			cameraManager.requestPreviewFrame(decodeThread.getHandler(),2131165202);
				activity.drawViewfinder();
		}
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
			case 2131165203: // decoding failed, request the next preview frame
				state = DecodeState.PREVIEW;
				cameraManager.requestPreviewFrame(decodeThread.getHandler(), 2131165202);
				break;
			case 2131165204:
				// Decoding succeeded, hand the result back to the activity.
					state = DecodeState.SUCCESS;
					Bundle bundle = message.getData();
					Bitmap barcode = bundle == null ? null: (Bitmap) bundle
							.getParcelable("barcode_bitmap");
					activity.handleDecode((Result) message.obj, barcode);
				break;
			case 2131165206:
				restartPreviewAndDecode();
				break;
			case 2131165207:
				// -1 is Activity.RESULT_OK. message.obj must be an Intent.
				activity.setResult(-1,(Intent)( message.obj));
				activity.finish();
				break;
		}
	}

	/**
	 * Stop the preview, ask the decoding thread to quit and wait for it to
	 * finish, then remove pending decoding messages from the queue.
	 */
	public void quitSynchronously() {
		// Set first, so a later restart message finds no SUCCESS state and does nothing.
		state = DecodeState.DONE;
		cameraManager.stopPreview();
		// Makes the decode handler stop its looper.
		Message.obtain(decodeThread.getHandler(), 2131165205).sendToTarget();
		try {
			// Wait at most half a second.
			decodeThread.join(500L);
		} catch (InterruptedException e) {
			// continue
		}
		// Be absolutely sure we don't handle any queued up decoding results.
		removeMessages(2131165204);
		removeMessages(2131165203);
	}

	/**
	 * Setting SUCCESS lets the next restart message start a new frame.
	 */
	public void setState(DecodeState state) {
		this.state = state;
	}

}
