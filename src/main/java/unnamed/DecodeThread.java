/*
 * Thread that owns the decoding looper. Its run method prepares a Looper, creates the
 * DecodeHandler, releases the latch and then loops until that handler quits it. getHandler blocks
 * on the latch, so callers on other threads wait until the handler exists. The constructor builds
 * the ZXing hint map from the requested formats, the optional character set and the result-point
 * callback.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ResultPointCallback;
import com.dallatia.rxcam.decode.CaptureActivity;

import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * 这个类实现二维码解码的逻辑
 */

final class DecodeThread extends Thread {

	private final CaptureActivity activity;
	private final Map decodeHints;
	private Handler handler;

	private final CountDownLatch handlerReady;
	DecodeThread(CaptureActivity activity,
				 Collection decodeFormats,
				 String characterSet,
				 ResultPointCallback resultCallback) {

		this.activity = activity;
		handlerReady = new CountDownLatch(1);
		decodeHints = new EnumMap<>(DecodeHintType.class);

		// Without requested formats, decode all 1D, QR code and Data Matrix formats.
		if (decodeFormats == null || decodeFormats.isEmpty()) {
			decodeFormats = EnumSet.noneOf(BarcodeFormat.class);
			decodeFormats.addAll(DecodeFormats.oneDFormats);
			decodeFormats.addAll(DecodeFormats.qrCodeFormats);
			decodeFormats.addAll(DecodeFormats.dataMatrixFormats);

		}
		decodeHints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
		if (characterSet != null) {
			decodeHints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
		decodeHints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK,
				resultCallback);

	}

	Handler getHandler() {
		try {
			// An interrupt ends the wait early, in which case handler may still be null.
			handlerReady.await();
		} catch (InterruptedException ie) {
		}
		return handler;
	}

	@Override
	public void run() {

		Looper.prepare();
		handler = new DecodeHandler(activity, decodeHints);
		handlerReady.countDown();
		Looper.loop();
	}



}
