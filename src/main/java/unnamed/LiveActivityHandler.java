/*
 * Turns numbered messages into UI work on a live-view activity: starting renders, marking views as
 * loading, selecting views, PTZ moves, toasts, popup dismissal, device logout and view release.
 * The activity is reached through a weak reference, and if it is gone a crash tag is saved through
 * CrashHandler and the message is dropped. Each case reads its input from arg1, arg2, obj or the
 * data bundle, and most hand it to a static LiveActivity helper that takes the activity as its
 * first argument.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dallatia.rxcam.activity.LiveActivity;

import java.lang.ref.WeakReference;

public class LiveActivityHandler extends Handler
{
    /**
     * Weak, so messages still waiting in the queue do not keep the activity from being collected.
     */
    WeakReference activityRef;
    
    public LiveActivityHandler(LiveActivity liveactivity)
    {
        activityRef = new WeakReference(liveactivity);
    }

    @Override
    public void handleMessage(Message message)
    {
        LiveActivity liveactivity;
        // Two different tags tell a missing reference apart from a cleared one; in both cases
        // nothing else runs.
        if(activityRef!=null){
            liveactivity = (LiveActivity)activityRef.get();
            if(liveactivity==null){
                CrashHandler.saveCrashInfo2File("LiveActivity-888");
                return;
            }
        }else{
            CrashHandler.saveCrashInfo2File("LiveActivity-889");
            return;
        }
        // Message.getData creates an empty bundle when none was attached, so a missing key reads
        // as null in case 108 and as 0 in cases 127 and 128.
        Bundle bundle = message.getData();
        // Any what value not listed here is ignored.
        switch(message.what){
        case 15:
            // For 15, 16 and 109, obj is cast to PlaybackState, and a null obj makes the case do
            // nothing.
            PlaybackState state15 = (PlaybackState)message.obj;
            if(state15 != null)
                LiveActivity.handleRenderItem(liveactivity, state15);
            break;

        case 16:
            PlaybackState state16 = (PlaybackState)message.obj;
            if(state16 != null)
            {
                // A negative view index skips the update; otherwise that view's status is set to 0
                // and its render item is flagged as loading.
                int renderView = liveactivity.getRenderView(state16.getDvrId(), state16.getChannel(), state16.getFlag());
                if(renderView >= 0)
                {
                    LiveActivity.setViewStatus(liveactivity, renderView, 0);
                    ((PlaybackState)LiveActivity.getRenderItems(liveactivity).get(renderView)).setLoading(true);
                }
            }
            break;

        case 101:
        	// arg1 is a view index: in single-view mode that view is shown, otherwise it is
        	// selected only when it is not already the selected view.
        	if(LiveActivity.isSingleViewMode(liveactivity)){
        		LiveActivity.showSingleView(liveactivity, message.arg1, true);
        	}else{
	            if(LiveActivity.getSelectedView(liveactivity) != message.arg1)
	                LiveActivity.selectView(liveactivity, message.arg1, false);
        	}
            break;
        case 102:
            LiveActivity.refreshViews(liveactivity);
            break;

        case 105:
            LiveActivity.updateViewState(liveactivity, message.arg1, 0);
            break;
        case 106:
            LiveActivity.showToast(liveactivity, 2131492958);
            break;
        case 107:
            LiveActivity.showToast(liveactivity, 2131492959);
            break;
        case 108:
            // The DDNS id is stored and reconnected only for a non-empty string; a missing key
            // gives null and is ignored.
            if(bundle == null)
                break;
            String ddnsid107 = bundle.getString("ddnsid");
            if(ddnsid107 != null && !ddnsid107.equals(""))
            {
                LiveActivity.updateDdnsId(liveactivity, ddnsid107);
                LiveActivity.reconnectDdns(liveactivity, ddnsid107);
            }
            break;
        
        case 109:
            PlaybackState state109 = (PlaybackState)message.obj;
            if(state109 != null)
                liveactivity.startRender(state109);
            break;
        
        // Cases 112 to 115 pass arg1 unchanged to one PTZ move helper each.
        case 112:
            LiveActivity.ptzMoveUp(liveactivity, message.arg1);
            break;
        
        case 113:
            LiveActivity.ptzMoveDown(liveactivity, message.arg1);
            break;
        
        case 114:
            LiveActivity.ptzMoveLeft(liveactivity, message.arg1);
            break;
        
        case 115:
            LiveActivity.ptzMoveRight(liveactivity, message.arg1);
            break;
        
        case 119:
            LiveActivity.setControlsEnabled(liveactivity, true);
            break;
        
        case 120:
            LiveActivity.setControlsEnabled(liveactivity, false);
            break;
        
        case 123:
            LiveActivity.closeAllViews(liveactivity);
            LiveActivity.resetViews(liveactivity);
            break;
        
        case 124:
            // Nothing is dismissed unless the popup layout exists and is on screen.
            if(LiveActivity.getPopupLayout(liveactivity) == null || !LiveActivity.getPopupLayout(liveactivity).isShown())
                break;
            // Each popup is dismissed only if it exists, and the container is hidden whenever the
            // check above was passed.
            if(LiveActivity.getMenuPopup(liveactivity) != null)
                LiveActivity.getMenuPopup(liveactivity).dismiss();
            if(LiveActivity.getOptionPopup(liveactivity) != null)
                LiveActivity.getOptionPopup(liveactivity).dismiss();
            LiveActivity.getPopupLayout(liveactivity).setVisibility(View.GONE);
            break;
        
        case 125:
            LiveActivity.closeDeviceViews(liveactivity, message.arg1);
            // Views for device arg1 are always closed, but logout runs only for a non-negative
            // arg1, so -1 closes views without logging out.
            if(message.arg1 > -1)
                liveactivity.deviceApi.logoutDevice(message.arg1);
            break;
        
        case 127:
            LiveActivity.stopViewPlay(liveactivity, bundle.getInt("view"));
            break;
        
        case 128:
            // A missing view key reads as 0, which passes this check; only a negative value skips
            // the toast and finishView.
            int i = bundle.getInt("view");
            if(i >= 0)
            {
                LiveActivity.showToast(liveactivity, 2131492961);
                LiveActivity.finishView(liveactivity, i, true);
            }
            break;
        
        case 10004:
            // arg1 decides the type of message.obj. When it is 0, obj is a LinearLayout whose
            // first child is an ImageView, and that child is made visible.
            // Otherwise obj is an ImageView whose image is taken from arg2.
            if(message.arg1 == 0)
            {
                LinearLayout linearlayout = (LinearLayout)message.obj;
                // The layout is made clickable at the same time its icon is shown.
                linearlayout.setClickable(true);
                ImageView imageview = (ImageView)linearlayout.getChildAt(0);
                linearlayout.setBackgroundResource(2130837528);
                imageview.setVisibility(View.VISIBLE);
            } else
            {
                ImageView imageview1 = (ImageView)message.obj;
                imageview1.setBackgroundResource(2130837528);
                imageview1.setImageResource(message.arg2);
            }
            break;  
        
        case 129:
            LiveActivity.releaseView(liveactivity, message.arg1);
            break;
        
        case 132:
            LiveActivity.showToast(liveactivity, 2131493125);
            break; 
        
        case 149:
            LiveActivity.showToast(liveactivity, 2131493126);
            break;
            
        case 150:
            LiveActivity.updateViewParams(liveactivity, message.arg1, message.arg2);
            break;
        case 501:
        	LiveActivity.showToast(liveactivity, 2131492946);
        	break;
        }
    }
}
