/*
 * Finishes the user-edit screen it was built with whenever a view it is attached to is clicked.
 */
package unnamed;

import android.view.View;

import com.dallatia.rxcam.activity.ConfUserEditActivity;

public class UserEditFinishListener implements View.OnClickListener{
	
	final ConfUserEditActivity activity;
	
	public UserEditFinishListener(ConfUserEditActivity activity){
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
