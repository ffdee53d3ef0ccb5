/*
 * Handles search results and errors for the playback screen through a weak reference to its
 * activity. While the activity is alive, each message first dismisses the search dialog. It then
 * shows a toast, closes the screen or passes search-day results on, depending on its what code.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dallatia.rxcam.activity.PlaybackVideosActivity;

import java.lang.ref.WeakReference;

public class PlaybackVideosHandler extends Handler {
	WeakReference activityRef;
	public PlaybackVideosHandler(PlaybackVideosActivity pva){
		activityRef = new WeakReference(pva);
	}
	@Override
	public void handleMessage(Message message){
		if(activityRef==null){
			CrashHandler.saveCrashInfo2File("PlaybackVideosActivity-889");
			return;
		}else{
			PlaybackVideosActivity pva = (PlaybackVideosActivity)activityRef.get();
			if(pva==null){
				CrashHandler.saveCrashInfo2File("PlaybackVideosActivity-888");
				return;
			}else{
				// The dismissal runs for any what value, including values the switch ignores.
				PlaybackVideosActivity.getSearchDialog(pva).dismiss();
				switch(message.what) {
				case 106:
		            Toast.makeText(pva, 2131492959, Toast.LENGTH_SHORT).show();
		            break;
		        case 107:
		            Toast.makeText(pva, 2131492958, Toast.LENGTH_SHORT).show();
		            break;			
		        case 206: 
		        	// 206 dismisses the loading dialog before finishing the activity.
		        	PlaybackVideosActivity.getLoadingDialog(pva).dismiss();
		            pva.finish();
		            break;
		        case 207: 
		            // For 207, obj is cast to RecordSearchParams, and a null obj is ignored.
		            RecordSearchParams rsp = (RecordSearchParams)message.obj;
		            if(rsp != null)
		            	PlaybackVideosActivity.handleSearchDaysResult(pva,rsp);
		        }
				super.handleMessage(message);
			}
		}
	}
}
