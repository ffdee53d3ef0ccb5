/*
 * Handles taps on the user-edit screen: save and cancel call the screen's save and refresh
 * methods, and the password row opens UpdatePasswdActivity for a result.
 */
package unnamed;

import com.dallatia.rxcam.R;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dallatia.rxcam.activity.ConfUserEditActivity;
import com.dallatia.rxcam.activity.UpdatePasswdActivity;

public class UserEditClickListener implements View.OnClickListener{
	
	final ConfUserEditActivity activity;
	
	public UserEditClickListener(ConfUserEditActivity activity){
		this.activity = activity;
	}

	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.id_confuser_save_cfg:
			ConfUserEditActivity.invokeSaveUserData(activity);
			break;
		case R.id.id_confuser_cancel_cfg:
			ConfUserEditActivity.invokeRefreshView(activity);
			break;
		case R.id.id_password_layout:
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			// The password screen gets source 107 in its extras and is started with request code
			// 200, so its reply reaches the user-edit screen's onActivityResult under 200.
			bundle.putInt("source", 107);
			intent.putExtras(bundle);
			intent.setClass(activity, UpdatePasswdActivity.class);
			activity.startActivityForResult(intent, 200);	
			break;
		default:
			break;
		}
	}
}
