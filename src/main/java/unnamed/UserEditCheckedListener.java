/*
 * Reacts to the switches on the user-edit screen, telling them apart by view id. The have-switch
 * toggle makes the user account view clickable or not. Each of the other five switches shows or
 * hides one rights view on ConfUserEditActivity: preview the realplay rights, ptz control the
 * remote search rights, play back the remote play rights, backup the remote download rights and
 * user right the remote config rights.
 */
package unnamed;

import com.dallatia.rxcam.R;
import android.view.View;
import android.widget.CompoundButton;

import com.dallatia.rxcam.activity.ConfUserEditActivity;

public class UserEditCheckedListener implements CompoundButton.OnCheckedChangeListener{
	
	final ConfUserEditActivity activity;
	
	public UserEditCheckedListener(ConfUserEditActivity activity){
		this.activity = activity;
	}
	
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch(buttonView.getId()){
		// Toggles clickability rather than visibility, so the account view stays on screen while
		// the switch is off.
		case R.id.id_switch_have_switch:
			if(isChecked){
				ConfUserEditActivity.getUserAccountView(activity).setClickable(true);
			}else{
				ConfUserEditActivity.getUserAccountView(activity).setClickable(false);
			}
			break;
		case R.id.id_switch_preview:
			// GONE rather than INVISIBLE takes the view out of layout, so the rows below it move
			// up.
			if(isChecked){
				ConfUserEditActivity.getRealplayRightsView(activity).setVisibility(View.VISIBLE);
			}else{
				ConfUserEditActivity.getRealplayRightsView(activity).setVisibility(View.GONE);
			}
			break;
		case R.id.id_switch_ptz_control:
			if(isChecked){
				ConfUserEditActivity.getRemoteSearchRightsView(activity).setVisibility(View.VISIBLE);
			}else{
				ConfUserEditActivity.getRemoteSearchRightsView(activity).setVisibility(View.GONE);
			}
			break;
		case R.id.id_switch_play_back:
			if(isChecked){
				ConfUserEditActivity.getRemotePlayRightsView(activity).setVisibility(View.VISIBLE);
			}else{
				ConfUserEditActivity.getRemotePlayRightsView(activity).setVisibility(View.GONE);
			}
			break;
		case R.id.id_switch_backup:
			if(isChecked){
				ConfUserEditActivity.getRemoteDownloadRightsView(activity).setVisibility(View.VISIBLE);
			}else{
				ConfUserEditActivity.getRemoteDownloadRightsView(activity).setVisibility(View.GONE);
			}
			break;
		case R.id.id_switch_user_right:
			if(isChecked){
				ConfUserEditActivity.getRemoteConfigRightsView(activity).setVisibility(View.VISIBLE);
			}else{
				ConfUserEditActivity.getRemoteConfigRightsView(activity).setVisibility(View.GONE);
			}
			break;
		// Switches with any other id are ignored.
		default:
			break;
		}
	}
}
