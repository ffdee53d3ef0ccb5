/*
 * Runs on the decode thread's looper and decodes camera preview frames with a ZXing
 * MultiFormatReader built from the given hints. A frame message carries the data in obj and its
 * width and height in arg1 and arg2. The result goes back to the activity's handler either as a
 * success message with a greyscale bitmap attached or as a failure message. A quit message clears
 * running and stops the looper, and any later messages are ignored.
 */
package unnamed;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.dallatia.rxcam.decode.CaptureActivity;

import java.util.Map;

/**
 * 在后台线程进行二维码解码工作
 */

final class DecodeHandler extends Handler {
	private static final String logTag = DecodeHandler.class.getSimpleName();
	private final CaptureActivity activity;
	private boolean running=true;
	private final MultiFormatReader reader;

	DecodeHandler(CaptureActivity activity,
				  Map hints) {
		reader = new MultiFormatReader();
		reader.setHints(hints);
		this.activity= activity;
	}

	@Override
	public void handleMessage(Message message) {
		if (!running) {
			return;
		}
		switch (message.what) {

			case 2131165202:
				decode((byte[]) message.obj, message.arg1, message.arg2);
				break;
			case 2131165205:
				running = false;
				Looper.myLooper().quit();
				break;
		}
	}

	private void decode(byte[] data, int width, int height) {
		long start = System.currentTimeMillis();
		Result rawResult = null;
		// 由于摄像头的数据是横向显示，所以这里将数据旋转90度，
		// 这样，解码器才能读到二维码。
		if ( activity.getResources().getConfiguration().orientation== Configuration.ORIENTATION_PORTRAIT) {//竖屏

			byte[] rotatedData = new byte[data.length];
			// Moves pixel (x, y) to row x, column height-1-y, a clockwise quarter turn, for the
			// first width*height bytes only. For a 4x2 frame, the bytes at (0,0) and (0,1) land at
			// indexes 1 and 0.
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++)
					rotatedData[x * height + height - y - 1] = data[x + y
							* width];
			}
			int tmp = width; // Here we are swapping width and height
			width = height;
			height = tmp;
			data=rotatedData;

		}
PlanarYUVLuminanceSource source=null;
		try {
			source = activity.getCameraManager()
					.buildLuminanceSource(
							data,
							(width),
							(height)
							);
		}
		catch (Exception e){
			// If building the luminance source throws, the method returns before sending either
			// result message.
			return;
		}

		if (source != null) {
			BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
			try {
				rawResult = reader.decodeWithState(bitmap);
			} catch (Exception re) {
			} finally {
				// Resetting clears the reader's state between frames, whether or not decoding
				// succeeded.
				reader.reset();
			}
		}
		Handler handler = activity.getHandler();
		if (rawResult != null) {
			// Don't log the barcode contents for security.
			long end = System.currentTimeMillis();
			Log.d(logTag, "Found barcode in " + (end - start) + " ms");
			if (handler != null) {
				Message message = Message.obtain(handler, 2131165204, rawResult);
				Bundle bundle = new Bundle();
				// The bitmap is rendered from the cropped luminance area, so toBitmap sizes it
				// from the source's width and height.
				bundle.putParcelable("barcode_bitmap", toBitmap(source,
						source.renderCroppedGreyscaleBitmap()));
				message.setData(bundle);
				message.sendToTarget();
			}
		} else {
			if (handler != null) {
				Message message = Message.obtain(handler, 2131165203);

				message.sendToTarget();
			}
		}
	}

	private static Bitmap toBitmap(LuminanceSource source, int[] pixels) {
		int width = source.getWidth();
		int height = source.getHeight();
		Bitmap bitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}

}
