/*
 * Forwards each candidate point ZXing reports while decoding to the viewfinder view. It is passed
 * to the decoder as the result-point callback hint.
 */
package unnamed;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.dallatia.rxcam.decode.ViewfinderView;

final class ViewfinderResultPointAdapter implements ResultPointCallback{

	private final ViewfinderView viewfinder;

	ViewfinderResultPointAdapter(ViewfinderView viewfinder) {
		this.viewfinder = viewfinder;
	}

	@Override
	public void foundPossibleResultPoint(ResultPoint point) {
		viewfinder.addPossibleResultPoint(point);
	}
}
