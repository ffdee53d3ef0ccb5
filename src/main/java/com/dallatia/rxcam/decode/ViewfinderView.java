/*
 * Keeps a list of the decoder's candidate points, filled from the decode thread and emptied on
 * each draw, and paints those points scaled from the preview's coordinates into the on-screen
 * frame. setCameraManager must be called before anything is drawn; until then, or while the
 * manager returns no frame, the view stays blank. drawViewfinder asks for a redraw from the UI
 * thread, and addPossibleResultPoint posts one from any thread.
 */
package com.dallatia.rxcam.decode;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;

import java.util.ArrayList;
import java.util.List;

import unnamed.CameraManager;

/**
 * Lies over the camera preview: darkens everything outside the scan frame, draws the frame, and
 * marks the points the decoder reports as it searches.
 */
public final class ViewfinderView extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Shared by the decode thread, which adds points, and onDraw, which copies and clears them;
	 * every access holds this list's lock.
	 */
	private final List<ResultPoint> possibleResultPoints = new ArrayList<ResultPoint>();
	private CameraManager cameraManager;

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCameraManager(CameraManager cameraManager) {
		this.cameraManager = cameraManager;
	}

	@Override
	public void onDraw(Canvas canvas) {
		Rect frame = cameraManager == null ? null : cameraManager.getFramingRect();
		if (frame == null) {
			return;
		}
		int width = getWidth();
		int height = getHeight();
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(0x60000000);
		// These four rectangles cover the areas above, left of, right of and below the frame, so
		// only the frame itself stays undimmed.
		canvas.drawRect(0, 0, width, frame.top, paint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
		canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
		canvas.drawRect(0, frame.bottom, width, height, paint);

		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(4);
		paint.setColor(0xff00c000);
		canvas.drawRect(frame, paint);

		// Points are in the decoded picture, which is the scan frame scaled to the camera frame.
		List<ResultPoint> points;
		// Copying under the lock and drawing from the copy keeps the lock short; clearing it means
		// each point is drawn in one pass only.
		synchronized (possibleResultPoints) {
			points = new ArrayList<ResultPoint>(possibleResultPoints);
			possibleResultPoints.clear();
		}
		Rect previewFrame = cameraManager.getFramingRectInPreview();
		// A zero width or height would divide by zero in the scales below; in that case the points
		// already taken off the list are dropped.
		if (previewFrame == null || previewFrame.width() == 0 || previewFrame.height() == 0) {
			return;
		}
		// Example: a 600-pixel-wide frame over a 300-wide preview frame gives scaleX 2, so a point
		// at x 50 is drawn at frame.left + 100.
		float scaleX = frame.width() / (float) previewFrame.width();
		float scaleY = frame.height() / (float) previewFrame.height();
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(0xffffff00);
		for (ResultPoint point : points) {
			canvas.drawCircle(frame.left + point.getX() * scaleX, frame.top + point.getY() * scaleY, 6, paint);
		}
	}

	public void drawViewfinder() {
		invalidate();
	}

	/**
	 * Called on the decode thread.
	 */
	public void addPossibleResultPoint(ResultPoint point) {
		synchronized (possibleResultPoints) {
			possibleResultPoints.add(point);
		}
		// postInvalidate rather than invalidate, because this runs off the UI thread.
		postInvalidate();
	}
}
