/*
 * Keeps the live view's selection in step with its multi-view pager. A count change only stores
 * the position. A tile tap records the old selection, works out the page-relative index and
 * current page, and updates the selection and channel. If the selection changed, it then moves
 * audio and the PTZ arrows from the old channel to the new one and refreshes the play/pause and
 * stop-all buttons.
 */
package unnamed;

import com.dallatia.rxcam.activity.LiveActivity;
import com.dallatia.rxcam.customwidget.MultiViewLayout;
import com.dallatia.rxcam.customwidget.VideoViewerLayout;

public class LivePageChangeListener
    implements OnItemChangeListener
{

    public void itemsCountChange(int i)
    {
    	LiveActivity.setCurrentPosition(activity, i);
    }

    public void itemPositionClick(int i)
    {
    	LiveActivity.setPreviousIndex(activity, LiveActivity.getSelectedIndex(activity));
    	// The tapped index is absolute, so subtracting the page start gives its slot on the page:
    	// tile 9 on a page starting at 8 is slot 1.
    	LiveActivity.setPageItemIndex(activity, i - LiveActivity.getPageStartIndex(activity));
        int j = LiveActivity.getViewPager(activity).getCurrentItem();
        MultiViewLayout multiviewlayout = (MultiViewLayout)LiveActivity.getPageLayouts(activity).get(j);
        LiveActivity.setCurrentPageIndex(activity, multiviewlayout.getCurrPageIndex());
        LiveActivity.setCurrentPosition(activity, i);
        LiveActivity.updateSelection(activity);
        LiveActivity.selectChannel(activity, LiveActivity.getSelectedIndex(activity));
        // Re-tapping the already selected tile stops here, leaving audio, PTZ tools and buttons
        // unchanged.
        if(LiveActivity.getPreviousIndex(activity) == LiveActivity.getSelectedIndex(activity))
            return;
        // mute the previously selected channel
        PlaybackState playbackstate = (PlaybackState)LiveActivity.getChannelStates(activity).get(LiveActivity.getPreviousIndex(activity));
        if(playbackstate.isUsed() && playbackstate.isPlayed())
        {
            if(LiveActivity.isPtzOpen(activity) && LiveActivity.ptzVisible)
                ((VideoViewerLayout)LiveActivity.getVideoAdapter(activity).getItem(LiveActivity.getPreviousIndex(activity))).hidePTZArrowTool();
            activity.deviceApi.liveMute(playbackstate.getDvrId(), playbackstate.getChannel(), -1);
        }
        PlaybackState playbackstate1 = (PlaybackState)LiveActivity.getChannelStates(activity).get(LiveActivity.getSelectedIndex(activity));
        // An open stream popup recolors its buttons for the new channel's stream type.
        if(LiveActivity.getStreamPopup(activity) != null && LiveActivity.getStreamPopup(activity).isShowing())
            LiveActivity.getStreamPopup(activity).setBtnTextColorByStreamType(playbackstate1.getStreamType());
        if(playbackstate1.isUsed())
        {
            if(LiveActivity.isPtzOpen(activity) && LiveActivity.ptzVisible)
                ((VideoViewerLayout)LiveActivity.getVideoAdapter(activity).getItem(LiveActivity.getSelectedIndex(activity))).showPTZArrowTool();
            byte byte0;
            // The new channel gets 0 when audio is on and -1 otherwise, the same value used above
            // for the old channel.
            if(!LiveActivity.isAudioOn(activity))
                byte0 = -1;
            else
                byte0 = 0;
            activity.deviceApi.liveMute(playbackstate1.getDvrId(), playbackstate1.getChannel(), byte0);
        }
        if(playbackstate1.isUsed() || !playbackstate1.isPlayed())
            LiveActivity.getPlayPauseButton(activity).setBackgroundResource(2130837616);
        else
            LiveActivity.getPlayPauseButton(activity).setBackgroundResource(2130837617);
        // The stop-all image depends on whether any channel is paused, not only the selected one.
        if(LiveActivity.isAnyPaused(activity))
            LiveActivity.getStopAllButton(activity).setBackgroundResource(2130837615);
        else
            LiveActivity.getStopAllButton(activity).setBackgroundResource(2130837614);
    }

    final LiveActivity activity;

    public LivePageChangeListener(LiveActivity liveactivity)
    {
        activity = liveactivity;
    }
}
