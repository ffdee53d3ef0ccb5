/*
 * Routes taps on the remote playback controls to the activity by view id: back, speed change, play
 * or stop, snapshot, recording, mute, the two speed-step buttons and single-frame stepping. Most
 * actions first check the activity's playing state and that a player exists. Every tap then goes
 * to the play control helper.
 */
package unnamed;

import android.view.View;

import com.dallatia.rxcam.R;
import com.dallatia.rxcam.activity.RemoteVideoPlayActivity;

public class RemoteVideoControlClickListener implements View.OnClickListener {
    final RemoteVideoPlayActivity activity;

    public RemoteVideoControlClickListener(RemoteVideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A tap on the calendar layout acts as a back press.
        if(view.getId() == R.id.mediaactivity_calendar_layout)
            activity.onBackPressed();
        else
        if(view.getId() == R.id.mediaactivity_land_changespeed_layout)
        {
            // Speed change acts only while playing, with no pending resume and an existing player:
            // it stops playback and rebuilds the time bar at the current zoom with false.
            if(RemoteVideoPlayActivity.isPlaying(activity) && !RemoteVideoPlayActivity.isNeedResumePlay(activity))
                if(RemoteVideoPlayActivity.getPlayer(activity) != null)
                {
            		activity.mediaStop();
            		RemoteVideoPlayActivity.runBuildTimeBar(activity, RemoteVideoPlayActivity.getTimeBarZoom(activity), false);
                }
        }
        else
        if(view.getId() == R.id.mediaactivity_land_playpause_layout || view.getId() == R.id.mediaactivity_port_extralayout)
        	RemoteVideoPlayActivity.runDoStopPlaybackVideo(activity);
        else
        if(view.getId() == R.id.mediaactivity_takepicture_layout)
        	RemoteVideoPlayActivity.runDoSnapShot(activity);
        else
        if(view.getId() == R.id.mediaactivity_recording_layout)
        	RemoteVideoPlayActivity.runDoRecordPlaybackVideo(activity);
        else
        if(view.getId() == R.id.mediaactivity_sound_layout)
        {
            if(RemoteVideoPlayActivity.getPlayer(activity) != null)
            {
                // The mute flag and icon toggle whenever a player exists, but the player itself is
                // told only when it is enabled and the speed index is 4, with 0 when muting and 1
                // when unmuting.
                if(!RemoteVideoPlayActivity.isMutedState(activity))
                {
                	RemoteVideoPlayActivity.getSoundButton(activity).setBackgroundResource(R.drawable.c_sound_off);
                	RemoteVideoPlayActivity.setMuted(activity, true);
                if(RemoteVideoPlayActivity.isPlayerEnabled(activity) && RemoteVideoPlayActivity.getSpeedIndex(activity) == 4)
                	RemoteVideoPlayActivity.getPlayer(activity).playMute(RemoteVideoPlayActivity.getDvrId(activity), RemoteVideoPlayActivity.getChannel(activity), 0);
                }
                else
                {
                	RemoteVideoPlayActivity.getSoundButton(activity).setBackgroundResource(R.drawable.c_sound_on);
                	RemoteVideoPlayActivity.setMuted(activity, false);
                    if(RemoteVideoPlayActivity.isPlayerEnabled(activity) && RemoteVideoPlayActivity.getSpeedIndex(activity) == 4)
                    	RemoteVideoPlayActivity.getPlayer(activity).playMute(RemoteVideoPlayActivity.getDvrId(activity), RemoteVideoPlayActivity.getChannel(activity), 1);
                }
            }
        }
        else
        if(view.getId() == 2131165549 || view.getId() == 2131165551)
        {
            // The two raw view ids step the playback speed, passing false for the first and true
            // for the second, only while playing with a player.
            if(RemoteVideoPlayActivity.isPlaying(activity))
                if(RemoteVideoPlayActivity.getPlayer(activity) != null)
                {
                    // One of the two ids must have matched to get here, so the empty string is
                    // always replaced before use.
                    String s = "";
                    if(view.getId() == 2131165549)
                        s = RemoteVideoPlayActivity.runVideoPlayFF(activity, false);
                    else
                    if(view.getId() == 2131165551)
                        s = RemoteVideoPlayActivity.runVideoPlayFF(activity, true);
                    // A returned speed label of "x1" shows the pause icon and any other label
                    // shows the play icon; the label is then written to the speed text.
                    if(!s.equals("x1"))
                    	RemoteVideoPlayActivity.getPlayPauseButton(activity).setBackgroundResource(R.drawable.c_play);
                    else
                    	RemoteVideoPlayActivity.getPlayPauseButton(activity).setBackgroundResource(R.drawable.c_pause);
                    RemoteVideoPlayActivity.getSpeedText(activity).setText(s);
                }
        }
        else
        if((view.getId() == R.id.mediaactivity_singleframe_frame || view.getId() == 2131165553) && RemoteVideoPlayActivity.isPlaying(activity) && RemoteVideoPlayActivity.getPlayer(activity) != null)
        {
        	// Single-frame stepping shows the play icon and resets the speed text to its default
        	// label.
        	RemoteVideoPlayActivity.getPlayPauseButton(activity).setBackgroundResource(R.drawable.c_play);
        	RemoteVideoPlayActivity.runMediaPlaySingleFrame(activity);
        	RemoteVideoPlayActivity.getSpeedText(activity).setText(R.string.default_speed_text);
        }
        // Runs for every click, including ids that no branch matched, and passes the clicked view
        // to delayTimeAndHideIcon.
        RemoteVideoPlayActivity.getPlayControlHelper(activity).delayTimeAndHideIcon(view);
    }
}
