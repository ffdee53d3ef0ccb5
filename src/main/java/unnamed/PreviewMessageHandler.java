/*
 * Converts preview callbacks into Android Messages posted to the supplied Handler. Only a type of
 * 1 is handled: the command values 200–208 map in order to what 13–21, so 202 (open stream
 * success) gives 15. Progress through viewUpdate posts what 109 with a PlaybackState, the same as
 * the playback handler. A null handler means nothing is posted.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

public class PreviewMessageHandler extends ViewUpdateBase{
	@SuppressWarnings("unused")
	private static final String TAG = PreviewMessageHandler.class.getSimpleName();
	private Handler handler;

	public PreviewMessageHandler(Handler handler) {
		super();
		this.handler = handler;
	}

	private void processPreviewAction(int type, int command, int status,
			int channel, int streamtype, long handle) {
		if(this.handler != null){
			Message msg = this.handler.obtainMessage();
            // A command outside 200–208 leaves what as obtainMessage set it, and the message is
            // still sent.
            if(command == NetMessageCode.NetMsgPreviewWaitLogin.getValue()){
                msg.what = 13;
            }else if(command == NetMessageCode.NetMsgPreviewOpenStream.getValue()){
                msg.what = 14;
            }else if(command == NetMessageCode.NetMsgPreviewOpenStreamSuccess.getValue()){
                msg.what = 15;
            }else if(command == NetMessageCode.NetMsgPreviewOpenStreamFail.getValue()){
                msg.what = 16;
            }else if(command == NetMessageCode.NetMsgPreviewStreamClosed.getValue()){
                msg.what = 17;
            }else if(command == NetMessageCode.NetMsgPreviewDevOffLine.getValue()){
                msg.what = 18;
            }else if(command == NetMessageCode.NetMsgPreviewDevOnLine.getValue()){
                msg.what = 19;
            }else if(command == NetMessageCode.NetMsgPreviewCloseVideo.getValue()){
                msg.what = 20;
            }else if(command == NetMessageCode.NetMsgPreviewMaxPrevNumErr.getValue()){
                msg.what = 21;
            }
            msg.obj = new PlaybackState(channel, streamtype, handle);
            this.handler.sendMessage(msg);
			}
	}

	@Override
	public void viewInfoUpdate(int type, int status, int msg, int channel,
			int streamtype, long handle) {
		super.viewInfoUpdate(type, status, msg, channel, streamtype, handle);
		if(type == 1){
			// As in the playback handler, the second callback argument is passed on as the
			// command.
			processPreviewAction(type, status, msg, channel, streamtype, handle);
		}
	}

	@Override
	public void viewUpdate(int percent, int channel, long handle) {
		if(this.handler != null){
			Message msg = this.handler.obtainMessage();
			msg.what = 109;
			msg.obj = new PlaybackState(percent, channel, handle);
			this.handler.sendMessage(msg);
		}
		super.viewUpdate(percent, channel, handle);
	}
	
}
