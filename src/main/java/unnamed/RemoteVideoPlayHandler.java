/*
 * Main-thread dispatcher for the remote playback screen: background code posts Messages whose what
 * code picks a UI action on RemoteVideoPlayActivity. Those actions include toasts, stopping
 * playback and logging out a device, starting a stream, rendering pushed data, updating play times
 * and the time bar, and setting a favorite view's look. Several cases read a PlaybackState from
 * msg.obj and skip the action when it is null. The activity is held weakly; when either the
 * reference or the activity is missing, CrashHandler records a marker string and the message is
 * dropped.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dallatia.rxcam.activity.RemoteVideoPlayActivity;

import java.lang.ref.WeakReference;

/**
 * 远程控制界面 主线程handler
 */
public class RemoteVideoPlayHandler extends Handler {

	// 持有Activity弱引用，防止handler的内存泄露
	WeakReference mAcRef;

	public RemoteVideoPlayHandler(RemoteVideoPlayActivity activity) {
		mAcRef = new WeakReference<RemoteVideoPlayActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {

		// Each early return writes its own marker string, so the two exits can be told apart in
		// the saved log.
		if (null == mAcRef) {
			CrashHandler.saveCrashInfo2File("RemoteVideoPlayActivity-889");
			return;
		}
		RemoteVideoPlayActivity activity = (RemoteVideoPlayActivity) mAcRef
				.get();
		if (null == activity) {
			CrashHandler.saveCrashInfo2File("RemoteVideoPlayActivity-888");
			return;
		}
		switch (msg.what) {

		case 106:

			Toast.makeText(activity, 2131492959, Toast.LENGTH_SHORT)
					.show();

			break;
		case 602:

			Toast.makeText(activity, 2131492961,
					Toast.LENGTH_SHORT).show();

			break;

		case 125:// 关闭播放，断链

			// arg1 is the device id whose link closed. Playback stops only when that id matches
			// the device shown now, but logout runs for any id of zero or above when
			// isPlayerEnabled is true. Example: arg1 = 3 while device 5 is shown skips mediaStop
			// but still calls logoutDevice(3).
			int closeDvrId = msg.arg1;

			if (RemoteVideoPlayActivity.getDvrId(activity) == closeDvrId) {// 关掉这个DevID的视频
				activity.mediaStop();
			}

			if (closeDvrId > -1
					&& RemoteVideoPlayActivity.isPlayerEnabled(activity)) {
				RemoteVideoPlayActivity.getPlayer(activity).logoutDevice(
						closeDvrId);
			}

			break;
		// 开始取流
		case 201:

			RemoteVideoPlayActivity.setNeedResumePlay(activity, false);

			RemoteVideoPlayActivity.runMediaStart(activity);
			RemoteVideoPlayActivity.getPlayPauseButton(activity)
					.setBackgroundResource(2130837638);
			RemoteVideoPlayActivity.runResetPlaySpeed(activity);
			RemoteVideoPlayActivity.runMediaStartSuccess(activity);

			// The time bar is rebuilt at the current zoom with true here, and with false in case
			// 204 after a stop.
			RemoteVideoPlayActivity.runBuildTimeBar(activity,
					RemoteVideoPlayActivity.getTimeBarZoom(activity), true);

			break;

		// 推送数据回调
		case 109:

			// msg.obj must be a PlaybackState or null; any other type throws ClassCastException at
			// this cast.
			PlaybackState obj = (PlaybackState) msg.obj;
			if (obj != null) {
				activity.startRender(obj);
			}

			break;

		case 26:
			PlaybackState playBackObj = (PlaybackState) msg.obj;

			if (null != playBackObj) {
				RemoteVideoPlayActivity.callPlayVideoByBeginTime(activity,
						playBackObj);
			}

			break;

		case 27:
			// Cases 27, 28 and 208 reuse playBackObj declared in case 26, because all switch cases
			// share one scope.
			playBackObj = (PlaybackState) msg.obj;
			if (null != playBackObj) {
				RemoteVideoPlayActivity.runSetPlayEndTime(activity, playBackObj);
			}
			break;

		case 28:

			playBackObj = (PlaybackState) msg.obj;
			if (null != playBackObj) {
				RemoteVideoPlayActivity.runSetCurrentPlayTime(activity,
						playBackObj);
			}
			break;

		case 208:

			// Example: a result for dvr 2, channel 1 is ignored while the screen shows dvr 2,
			// channel 3.
			playBackObj = (PlaybackState) msg.obj;
			// 只处理当前播放的设备、通道和类型的结果
			if (null != playBackObj
					&& playBackObj.getDvrId() == RemoteVideoPlayActivity.getDvrId(activity)
					&& playBackObj.getChannel() == RemoteVideoPlayActivity.getChannel(activity)
					&& playBackObj.getFlag() == RemoteVideoPlayActivity.getPlayFlag(activity)) {
				RemoteVideoPlayActivity.runSearchDayResult(activity);
			}

			break;

		case 209:

			activity.startTimeBarRefresh();

			break;

		case 202:

			// Both progress bars are redrawn from their current state; no data changes here.
			RemoteVideoPlayActivity.getCalendarProgressBar(activity)
					.invalidate();
			RemoteVideoPlayActivity.getShowTimeProgressBar(activity)
					.invalidate();

			break;

		case 1001:

			RemoteVideoPlayActivity.runPlayVideoByDragTime(activity);

			break;

		case 1002:

			RemoteVideoPlayActivity.setDragging(activity, true);

			break;

		case 204:

			activity.mediaStop();
			RemoteVideoPlayActivity.runBuildTimeBar(activity,
					RemoteVideoPlayActivity.getTimeBarZoom(activity), false);

			break;

		case 205:

			// The timestamp travels in the Bundle because arg1 and arg2 are ints and cannot hold a
			// long; a missing key reads as 0.
			long timestamp = msg.getData().getLong("timestamp");

			RemoteVideoPlayActivity.runRefreshSelectVideoTimeBar(activity,
					timestamp);

			break;

		case 10004:// 设置收藏状态

			// arg1 decides the shape of msg.obj. With 0 it is a LinearLayout whose first child
			// ImageView is made visible and the layout becomes clickable again. With any other
			// value msg.obj is the ImageView itself, and arg2 is the image resource it shows.
			if (msg.arg1 == 0) {
				LinearLayout favoritesImage = (LinearLayout) msg.obj;
				favoritesImage.setClickable(true);

				ImageView oldStar = (ImageView) favoritesImage.getChildAt(0);

				favoritesImage
						.setBackgroundResource(2130837528);
				oldStar.setVisibility(View.VISIBLE);
			} else {
				ImageView imageView = (ImageView) msg.obj;

				imageView
						.setBackgroundResource(2130837528);
				imageView.setImageResource(msg.arg2);
			}

			break;
		default:
			break;
		}
	}
}
