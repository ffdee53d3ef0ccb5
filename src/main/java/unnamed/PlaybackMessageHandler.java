/*
 * Receives playback-side callbacks as a ViewUpdateBase and turns them into Android Messages posted
 * to the supplied Handler. The what code depends on the event. A type of 2 maps record-play
 * commands to 22–28. A type equal to NetMsgSearchDayDone (1002) gives 208, and
 * NetMsgSearchMonthDone (1001) gives 207 with a RecordSearchParams payload. Progress through
 * viewUpdate gives 109. A null handler means nothing is posted.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

public class PlaybackMessageHandler extends ViewUpdateBase {
    private static final String TAG = PlaybackMessageHandler.class.getSimpleName();
    private Handler handler;

    public PlaybackMessageHandler(Handler handler) {
        super();
        this.handler = handler;
    }


    private void processPlayRecordAction(int type, int command, int status,
                                         int channel, int streamtype, long handle) {
        if (this.handler != null) {
            Message msg = this.handler.obtainMessage();
            // A command that matches none of the branches leaves what as obtainMessage set it, but
            // the message is still sent with its PlaybackState.
            if (command == NetMessageCode.NetMsgRecordPlayClosed.getValue()) {
                msg.what = 22;
            } else if (command == NetMessageCode.NetMsgRecordPlayNoData.getValue()) {
                msg.what = 23;
            } else if (command == NetMessageCode.NetMsgRecordPlayWaitLogin.getValue()) {
                msg.what = 24;
            } else if (command == NetMessageCode.NetMsgRecordPlayOpenStream.getValue()) {
                msg.what = 25;
            } else if (command == NetMessageCode.NetMsgRecordPlayOpenStreamSuccess.getValue()) {
                msg.what = 26;
            } else if (command == NetMessageCode.NetMsgRecordPlayOpenStreamFail.getValue()) {
                msg.what = 27;
            } else if (command == NetMessageCode.NetMsgRecordPlayMutexPlayback.getValue()) {
                msg.what = 28;
            }
            msg.obj = new PlaybackState(channel, streamtype, handle);
            this.handler.sendMessage(msg);
        }
    }

    private void processSearchDayRes(int type, int command, int status,
                                     int channel, int streamtype, long handle) {
        if (this.handler != null) {
            Message msg = this.handler.obtainMessage();
            msg.what = 208;
            msg.obj = new PlaybackState(channel, streamtype, handle);
            this.handler.sendMessage(msg);
        }
    }

    @Override
    public void viewInfoUpdate(int type, int status, int msg, int channel,
                               int streamtype, long handle) {
        super.viewInfoUpdate(type, status, msg, channel, streamtype, handle);
        if (type == 2) {
            // The callback's second argument, named status here, becomes the command that is
            // compared; for example a second argument of 301 gives what 23.
            processPlayRecordAction(type, status, msg, channel, streamtype, handle);
        } else if (type == NetMessageCode.NetMsgSearchDayDone.getValue()) {
            processSearchDayRes(type, status, msg, channel, streamtype, handle);
        } else if (type == NetMessageCode.NetMsgSearchMonthDone.getValue()) {
            if (this.handler != null) {
                Message message = this.handler.obtainMessage();
                message.what = 207;
                // The second callback argument is passed as the middle value of
                // RecordSearchParams.
                message.obj = new RecordSearchParams(channel, status, handle);
                this.handler.sendMessage(message);
            }
        }
    }

    @Override
    public void viewUpdate(int percent, int channel, long handle) {
        if (this.handler != null) {
            Message msg = this.handler.obtainMessage();
            msg.what = 109;
            // The first PlaybackState slot carries percent here, where the other messages put
            // channel there.
            msg.obj = new PlaybackState(percent, channel, handle);
            this.handler.sendMessage(msg);
        }
        // Posts before calling super; the base implementation is empty.
        super.viewUpdate(percent, channel, handle);
    }
}
