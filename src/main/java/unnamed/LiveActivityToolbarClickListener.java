/*
 * Handles clicks on the live page's toolbar by view id and acts on the live activity through its
 * static accessors. Every click first restarts the icon auto-hide timer. The playback buttons stop
 * or restart streams and keep the play/pause and stop-all icons in step with the per-slot playback
 * states. The other branches take snapshots, toggle the PTZ panel, open the toolbar or focus
 * popup, rebuild the split-screen choice panel, switch audio or go back. Opening the toolbar popup
 * closes the focus popup, and opening the focus popup closes the toolbar popup.
 */
package unnamed;

import com.dallatia.rxcam.R;
import android.view.View;
import android.widget.LinearLayout;

import com.dallatia.rxcam.activity.LiveActivity;

/**
 * 实时页面工具栏按钮的点击处理
 * 
 */
public class LiveActivityToolbarClickListener implements View.OnClickListener{
	final LiveActivity activity;
	public LiveActivityToolbarClickListener(LiveActivity activity)
	{
		this.activity = activity;
	}
	
    @Override
    public void onClick(View v) {
        // One loop counter is shared by the loops in several branches.
        int i;

        // The timer is restarted before any branch runs, so the toolbar stays visible while it is
        // being used.
        LiveActivity.getIconHideHelper(activity).delayTimeAndHideIcon(v);
        if (v.getId() == R.id.livePagePlayOrPauseBtn) {

            // The selected index counts across all pages, so it indexes the full playback state
            // list directly.
            PlaybackState info = (PlaybackState) LiveActivity.getPlaybackStates(activity).get(LiveActivity.getSelectedIndex(activity));
            // A slot in use gets stopped and flagged as stopped, so the resume-all branch below
            // will restart it later.
            if (info.isUsed()) {
                LiveActivity.stopPlayback(activity, LiveActivity.getSelectedIndex(activity), false);
                info.setStop(true);
                LiveActivity.getPlayPauseButton(activity).setBackgroundResource(R.drawable.live_bottom_bar_play_selector);
            } else {
                // A slot that is not in use restarts only if it has played before.
                if (info.isPlayed()) {
                    // The position within the page is the global index minus the page's first
                    // index. For example, index 6 with page start 4 gives view 2.
                    int posInView = LiveActivity.getSelectedIndex(activity) - LiveActivity.getPageStartIndex(activity);

                    // If the selected slot is not on the shown page, nothing starts and the icon
                    // stays as it is.
                    if ((posInView >= 0 && posInView < LiveActivity.getViewCountPerPage(activity))) {
                        LiveActivity.startPlayback(activity, info.getDeviceName(),
                                info.getChannel(),
                                LiveActivity.getSelectedIndex(activity) - LiveActivity.getPageStartIndex(activity));
                        LiveActivity.getPlayPauseButton(activity).setBackgroundResource(R.drawable.live_bottom_bar_stop_selector);
                    }
                }
            }

            // The stop-all button icon follows the overall paused state, which the branch above may
            // just have changed.
            if (LiveActivity.isAllPaused(activity)) {
                LiveActivity.getStopAllButton(activity).setBackgroundResource(R.drawable.live_bottom_bar_recording_stop_tool_selector);
            } else {
                LiveActivity.getStopAllButton(activity).setBackgroundResource(R.drawable.live_bottom_bar_record_selector);
            }
            
        } else if (v.getId() == R.id.liveAllPlayOrAllPauseBtn) {
            // This button toggles. If any stream is still playing, every stream is stopped;
            // otherwise the streams are resumed.
            if (!LiveActivity.isAllPaused(activity))
            {
                LiveActivity.stopAllPlayback(activity, false);

                // Every slot is flagged as stopped, including ones that never played. The resume
                // loop skips those because it also requires isPlayed.
                int len = LiveActivity.getPlaybackStates(activity).size();
                for (i = 0; i < len; i++)
                {
                    ((PlaybackState) LiveActivity.getPlaybackStates(activity).get(i)).setStop(true);
                }
                
                // While paused, the stop-all icon depends on whether any slot has played.
                if (LiveActivity.isAnyPlayed(activity))
                    LiveActivity.getStopAllButton(activity).setBackgroundResource(R.drawable.live_bottom_bar_recording_stop_tool_selector);
                else
                    LiveActivity.getStopAllButton(activity).setBackgroundResource(R.drawable.live_bottom_bar_record_selector);
            } else {
                // Resume clears the stop flag on every slot that had played, but restarts only the
                // slots on the current page. Off-page slots keep the cleared flag, which lets the
                // page-change listener restart them when their page is shown.
                int len = LiveActivity.getPlaybackStates(activity).size();
                for (i = 0; i < len; i++) {
                    PlaybackState info = (PlaybackState) LiveActivity.getPlaybackStates(activity).get(i);
                    // With page start 4 and 4 views per page, slots 4 to 7 map to views 0 to 3,
                    // and all other slots fall outside that range.
                    int vi = i - LiveActivity.getPageStartIndex(activity);
                    if (info.isPlayed() && info.isStop()) {
                        info.setStop(false);
                        if (vi >= 0 && vi < LiveActivity.getViewCountPerPage(activity)) {
                            LiveActivity.startPlayback(activity, info.getDeviceName(),
                                                    info.getChannel(),
                                                    vi);
                        }
                    }
                }
                LiveActivity.getStopAllButton(activity).setBackgroundResource(R.drawable.live_bottom_bar_record_selector);
            }

            // The play/pause icon is then matched to the selected slot: the play icon if that slot
            // has played and is stopped, and the stop icon otherwise.
            PlaybackState info = (PlaybackState) LiveActivity.getPlaybackStates(activity).get(LiveActivity.getSelectedIndex(activity));
            if (info.isPlayed() && info.isStop()) {
                LiveActivity.getPlayPauseButton(activity).setBackgroundResource(R.drawable.live_bottom_bar_play_selector);
            } else {
            	LiveActivity.getPlayPauseButton(activity).setBackgroundResource(R.drawable.live_bottom_bar_stop_selector);
            }

        } else if (v.getId() == R.id.livePageTakePhotoBtn) {
            //截图
        	LiveActivity.takePageSnapshot(activity, v);
        } else if (v.getId() == R.id.liveAllTakePhotoBtn) {
            //全屏截图
        	LiveActivity.showRecordPopup(activity, v);

        } else if (v.getId() == R.id.liveLocalRecordBtn) {
        	LiveActivity.toggleFavorite(activity);

        } else if (v.getId() == R.id.livePagePTZBtn || v.getId() == R.id.toggleBtnPTZ1) {
            // The repeat handling is set up only on the first PTZ click. The flags prevent a
            // second setup and a second listener.
            if (!LiveActivity.isPtzRepeatInited(activity)) {
            	LiveActivity.setPtzRepeatInited(activity, true);
            	LiveActivity.initPtzRepeat(activity);
            }
            if (!LiveActivity.isPtzListenerSet(activity)) {
            	LiveActivity.setPtzListenerSet(activity, true);
            	LiveActivity.setPtzRepeatListener(activity, new RepeatPtzClickListener(activity));
            }
            LiveActivity.refreshPtzLayout(activity);

            activity.handlePTZ();
            // ptzVisible is static, so every activity instance shares the shown state, and it
            // flips on each PTZ click.
            LiveActivity.ptzVisible = !LiveActivity.ptzVisible;
        } else if (v.getId() == R.id.liveMoreHandleBtn) {
            // The toolbar popup is created on first use and kept on the activity, so later clicks
            // reuse the same instance.
            if (LiveActivity.getToolbarPopupWindow(activity) == null) {
                LiveActivity.setToolbarPopupWindow(activity, new ToolbarPopupWindow(
                		activity.getApplicationContext(),
                		activity.getHandler()));
            }

            // A click while the popup is showing closes it, so this button toggles the popup.
            if (LiveActivity.getToolbarPopupWindow(activity).isShowing()) {
            	LiveActivity.getToolbarPopupWindow(activity).dismiss();
            } else {
                if (LiveActivity.getFocusPopupWindow(activity) != null) {
                	LiveActivity.getFocusPopupWindow(activity).dismiss();
                }

                if (LiveActivity.getPtzPanelLayout(activity) != null) {
                	// Before the popup opens, the child at position 2 of the PTZ panel is removed.
                	LiveActivity.getPtzPanelLayout(activity).removeView(LiveActivity.getPtzPanelLayout(activity).getChildAt(2));
                }
                // If the PTZ panel is shown, it is hidden and the shared flag is cleared, so the
                // next PTZ click shows it again.
                if (LiveActivity.ptzVisible) {
                    if (LiveActivity.getPtzLayout(activity) != null) {
                    	LiveActivity.getPtzLayout(activity).setVisibility(View.GONE);
                        LiveActivity.delayPtzMessage(activity);
                    }
                    LiveActivity.ptzVisible = false;
                }

                if (!LiveActivity.isLandscape(activity)) {
                }

                // The popup is anchored to the clicked button.
                LiveActivity.getToolbarPopupWindow(activity).showWindow(v, 0);
            }

        } else if (v.getId() == R.id.livePageFocusBtn) {
            //辅助聚焦按钮的回调
        	if (LiveActivity.getFocusPopupWindow(activity) != null && LiveActivity.getFocusPopupWindow(activity).isShowing()){
        		LiveActivity.getFocusPopupWindow(activity).dismiss();
        	} else {
        	    // The toolbar popup is closed before the focus popup opens.
        	    if (LiveActivity.getToolbarPopupWindow(activity) != null) {
        	    	LiveActivity.getToolbarPopupWindow(activity).dismiss();
        	    }

        		PlaybackState info = (PlaybackState) LiveActivity.getPlaybackStates(activity).get(LiveActivity.getSelectedIndex(activity));
        		// The focus popup opens only for a slot that is in use.
        		if (info.isUsed()) {
        			boolean isDDNS = false;
        			DeviceInfo device = LiveActivity.getDeviceManager(activity).getEyeHomeDeviceByDvrID(info.getDvrId());
        			// isDDNS is true when the device is found and its type is anything other than
        			// 2. If the device is not found, isDDNS stays false.
        			if (device != null && device.getDeviceType() != 2) {
        				isDDNS = true;
        			}
        			LiveActivity.showFocusPopupWindow(activity, v, isDDNS, info.getStreamType());
        		}
        	}
        	
        } else if (v.getId() == R.id.liveAllSetPTZBtn) {
        	LiveActivity.pickWholeDevice(activity);

        } else if (v.getId() == R.id.livePageSplitsScreenBtn) {
            //分屏切换

            if (LiveActivity.getToolbarPopupWindow(activity) != null) {
            	LiveActivity.getToolbarPopupWindow(activity).dismiss();
            }

            if (LiveActivity.getFocusPopupWindow(activity) != null) {
            	LiveActivity.getFocusPopupWindow(activity).dismiss();
            }

            // The panel is refilled with split item layouts starting at index 1, so item 0 is
            // never added by this branch.
            LiveActivity.getCtrlPanelLayout(activity).removeAllViews();
            int appRelatedDvrCount = LiveActivity.getSplitItemLayouts(activity).size();
            // With more than 8 items, only items 1 to 7 are shown, followed by the "more" item.
            // For example, 12 items show items 1 to 7 plus "more". With 8 or fewer items, items 1
            // up to the count minus one are shown.
            if (appRelatedDvrCount > 8) {
                // 超过一页时只显示前面的项，并显示"更多"项
                for (i = 1; i < 8; i++) {
                    LinearLayout rlVideoView = (LinearLayout) LiveActivity.getSplitItemLayouts(activity).get(i);
                    rlVideoView.setVisibility(View.VISIBLE);
                    LiveActivity.getCtrlPanelLayout(activity).addView(rlVideoView);
                }
                LiveActivity.getSplitMoreLayout(activity).setVisibility(View.VISIBLE);
                LiveActivity.getCtrlPanelLayout(activity).addView(LiveActivity.getSplitMoreLayout(activity));
            } else {
                for (i = 1; i < appRelatedDvrCount; i++) {
                    LinearLayout rlVideoView = (LinearLayout) LiveActivity.getSplitItemLayouts(activity).get(i);
                    rlVideoView.setVisibility(View.VISIBLE);
                    LiveActivity.getCtrlPanelLayout(activity).addView(rlVideoView);
                }
            }

        }else if (v.getId() == R.id.liveAllSplitsScreenBtn){
            if (LiveActivity.getFocusPopupWindow(activity) != null) {
            	LiveActivity.getFocusPopupWindow(activity).dismiss();
            }
            if (LiveActivity.getToolbarPopupWindow(activity) != null) {
            	LiveActivity.getToolbarPopupWindow(activity).dismiss();
            }

            if(LiveActivity.getPtzPanelLayout(activity) != null){
                LiveActivity.getPtzPanelLayout(activity).removeView(LiveActivity.getPtzPanelLayout(activity).getChildAt(2));
            }
            if(LiveActivity.ptzVisible){
                if(LiveActivity.getPtzLayout(activity) != null) {
                	LiveActivity.getPtzLayout(activity).setVisibility(View.GONE);
                    LiveActivity.delayPtzMessage(activity);
                }
                LiveActivity.ptzVisible = false;
            }

            // This is the second page of split choices: a back item first, then every item from
            // index 8 on. With 8 or fewer items, only the back item appears.
            LiveActivity.getCtrlPanelLayout(activity).removeAllViews();
            LiveActivity.getSplitBackLayout(activity).setVisibility(View.VISIBLE);
            LiveActivity.getCtrlPanelLayout(activity).addView(LiveActivity.getSplitBackLayout(activity));
            int appRelatedDvrCount = LiveActivity.getSplitItemLayouts(activity).size();
            if (appRelatedDvrCount > 8) {
                for (i = 8; i < appRelatedDvrCount; i++) {
                    LinearLayout rlVideoView = (LinearLayout) LiveActivity.getSplitItemLayouts(activity).get(i);
                    rlVideoView.setVisibility(View.VISIBLE);
                    LiveActivity.getCtrlPanelLayout(activity).addView(rlVideoView);
                }
                // The filler count keeps this page at 8 entries, matching the first page's 7 items
                // plus "more". For example, 10 items give items 8 and 9, so restCount is 2 and
                // items 0 to 4 are added as 5 invisible fillers. With 15 or more items, no fillers
                // are added.
                int restCount = appRelatedDvrCount - 8;
                if (restCount > 0) {
                    // 用不可见的项补齐剩余位置
                    for (i = 0; i < 7 - restCount; i++) {
                        LinearLayout rlVideoView = (LinearLayout) LiveActivity.getSplitItemLayouts(activity).get(i);
                        rlVideoView.setVisibility(View.INVISIBLE);
                        LiveActivity.getCtrlPanelLayout(activity).addView(rlVideoView);
                    }
                }
            }

        }

        else if (v.getId() == R.id.audioBtn) {
            // The audio flag and the button icon flip together.
            if (LiveActivity.isAudioOn(activity)) {
                LiveActivity.getAudioButton(activity).setBackgroundResource(R.drawable.del_style);
                LiveActivity.setAudioOn(activity, false);
            } else {
                LiveActivity.getAudioButton(activity).setBackgroundResource(R.drawable.sound_bg);
                LiveActivity.setAudioOn(activity, true);
            }

            // The new audio state goes to the selected slot's stream only when that slot is in
            // use: liveMute gets 0 when audio is on and -1 when it is off.
            PlaybackState info = (PlaybackState) LiveActivity.getPlaybackStates(activity).get(LiveActivity.getSelectedIndex(activity));
            if (info != null && info.isUsed())
            {
            	activity.deviceApi.liveMute(info.getDvrId(), info.getChannel(), LiveActivity.isAudioOn(activity) ? 0 : -1);
            }

        }else if(v.getId() == R.id.livePageReturnBtn){ //返回
        	activity.onBackPressed();
        }
    }
}
