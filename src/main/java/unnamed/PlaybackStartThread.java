/*
 * Thread that holds the arguments for one playback start and passes them to the live activity's
 * openPlayback when run. The call is made off the caller's thread only if the thread is started,
 * not if run is called directly.
 */
package unnamed;

import com.dallatia.rxcam.activity.LiveActivity;

/**
 * 在线程里面启动回放
 *
 */
public class PlaybackStartThread extends Thread{
	final LiveActivity activity;
	final String deviceName;
	final int channel;
	final int streamType;
	final boolean useSubStream;
	final int viewIndex;
	public PlaybackStartThread(LiveActivity activity, String deviceName, int channel, 
			int streamType, boolean useSubStream, int viewIndex)
	{
		super();
		this.activity = activity;
		this.deviceName = deviceName;
		this.channel = channel;
		this.streamType = streamType;
		this.useSubStream = useSubStream;
		this.viewIndex = viewIndex;
	}
	
    @Override
    public void run() {
        LiveActivity.openPlayback(activity, deviceName,
        		channel,
        		streamType,
        		useSubStream,
        		viewIndex);

        super.run();
    }
}
