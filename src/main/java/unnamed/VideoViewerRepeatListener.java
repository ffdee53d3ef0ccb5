/*
 * Turns the start and stop of a held direction arrow in a VideoViewerLayout into messages on that
 * layout's handler, with one message code per arrow.
 */
package unnamed;

import com.dallatia.rxcam.R;
import android.os.Message;
import android.widget.ImageView;

import com.dallatia.rxcam.customwidget.VideoViewerLayout;

/**
 * 描述：捕获长按事件的监听器
 */
public class VideoViewerRepeatListener implements RepeatListener {

	
	private final VideoViewerLayout layout;
	public VideoViewerRepeatListener(VideoViewerLayout layout) {
		this.layout = layout;
	}
	
	@Override
	public void onRepeat(ImageView imView,boolean isStart) {
		// arg1 of each message is 1 when holding starts and 0 when it ends.
		int startStop = 0;
		if (isStart) {
			startStop = 1;
		} else {
			startStop = 0;
		}
		// Does nothing when the layout has no handler; views other than the four arrows are also
		// ignored.
		if(VideoViewerLayout.getHandler(layout) != null){
			if(imView.getId() == R.id.id_video_up){
				// Up, down, left and right send codes 112, 113, 114 and 115 respectively.
				Message msg = VideoViewerLayout.getHandler(layout).obtainMessage(112, startStop, 0);
				VideoViewerLayout.getHandler(layout).sendMessage(msg);
			}else if(imView.getId() == R.id.id_video_down){
				Message msg = VideoViewerLayout.getHandler(layout).obtainMessage(113, startStop, 0);
				VideoViewerLayout.getHandler(layout).sendMessage(msg);
			}else if(imView.getId() == R.id.id_video_left){
				Message msg = VideoViewerLayout.getHandler(layout).obtainMessage(114, startStop, 0);
				VideoViewerLayout.getHandler(layout).sendMessage(msg);
			}else if(imView.getId() == R.id.id_video_right){
				Message msg = VideoViewerLayout.getHandler(layout).obtainMessage(115, startStop, 0);
				VideoViewerLayout.getHandler(layout).sendMessage(msg);
			}
		}
	}
}
