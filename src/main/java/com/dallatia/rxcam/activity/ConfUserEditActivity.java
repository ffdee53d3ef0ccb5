/*
 * Shows and edits one device user's account settings and permission flags. onCreate wires the
 * views, reads the launching extras (user list, index, channel count, device name) into fields,
 * then refreshView copies the selected ConfUserData into switches, into whether each right's
 * section is shown, and into four per-channel selectors. Outside listener classes, given the
 * activity, drive the rest through the static invoke and get methods. Saving copies widget state
 * back into the same ConfUserData object and sends the whole list to DeviceApi for the device. A
 * password result delivered with request code 200 replaces both stored password fields.
 */
package com.dallatia.rxcam.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dallatia.rxcam.R;
import com.dallatia.rxcam.cellview.ChannelLayout;
import com.dallatia.rxcam.customwidget.BottomLineEditText;
import com.dallatia.rxcam.customwidget.HeadLayout;
import com.dallatia.rxcam.customwidget.Switch;
import com.dallatia.rxcam.network.UserRightParam;
import com.dallatia.rxcam.viewdata.ConfUserData;

import java.util.ArrayList;

import unnamed.DeviceInfo;
import unnamed.DeviceApi;
import unnamed.DeviceManager;
import unnamed.UserEditCheckedListener;
import unnamed.UserEditClickListener;
import unnamed.UserEditFinishListener;
import unnamed.AppUtils;

public class ConfUserEditActivity extends AppBaseActivity {

	private static final String TAG = ConfUserEditActivity.class.getSimpleName();
	
	private HeadLayout headLayout;
	
	private BottomLineEditText userNameEdit;
	private RelativeLayout passwordLayout;
	
	private LinearLayout userLayout;
	private LinearLayout backupLayout;
	private LinearLayout previewLayout;
	private LinearLayout playBackLayout;
	private LinearLayout ptzControlLayout;
	private ChannelLayout backupChannelLayout;
	private ChannelLayout previewChannelLayout;
	private ChannelLayout playBackChannelLayout;
	private ChannelLayout ptzControlChannelLayout;

	private Switch enableSwitch;
	private Switch userSwitch;
	private Switch backupSwitch;
	private Switch previewSwitch;
	private Switch playBackSwitch;
	private Switch ptzControlSwitch;
	
	/**
	 * Seven switches mapped one-to-one to positions 31 down to 25 of the array built from
	 * UserSetRight; refreshView and doSave read and write only those positions, and these switches
	 * get no change listener.
	 */
	private Switch rightSwitch31;
	private Switch rightSwitch30;
	private Switch rightSwitch29;
	private Switch rightSwitch28;
	private Switch rightSwitch27;
	private Switch rightSwitch26;
	private Switch rightSwitch25;

	private Button saveButton;
	private Button cancelButton;
	
	/**
	 * Filled in onCreate only if still null, so a value already set on the field is kept.
	 */
	public DeviceApi deviceApi;
	private DeviceManager deviceRepository;
	private DeviceInfo device;
	
	/**
	 * Holds the list from the launching extras, or the one reloaded by initConfUserDatas; userData
	 * is the element at position in it.
	 */
	private ArrayList userList;
	private ConfUserData userData;
	
	/**
	 * Index into userList; stays 0 when the extra is missing, since Bundle.getInt returns 0 for an
	 * absent key.
	 */
	private int position = 0;
	/**
	 * Passed to every ChannelLayout built in refreshView; 0 when the extra is missing.
	 */
	private int channelNum = 0;
	
	/**
	 * Matched against requestCode in onActivityResult to accept a new password.
	 */
	private final int passwordRequestCode = 200;
	private final int secondRequestCode = 107;
	
	public ConfUserEditActivity() {
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_configuration_user_edit);

		// The order below matters: setHeadListener sets headLayout and initView finds the widgets
		// before refreshView writes to them, and initData must fill userData first or refreshView
		// returns at once.
		if (deviceApi == null) {
			deviceApi = DeviceApi.getInstance();
		}
		
		if(deviceRepository == null){
			deviceRepository = DeviceManager.getInstance(this);
		}
		setHeadListener();
		initView();
		initData();
		refreshView();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}	
	
	@Override
	protected void onResume() {
		ActivityStack.addActivity(this);
		// When the switch flag is off, the password row is made unclickable on each resume; this
		// method never sets it back to clickable.
		if (!enableSwitch.isChecked()) {
			passwordLayout.setClickable(false);
		}
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		ActivityStack.removeActivity(this);
		super.onDestroy();
	}
	
	private void setHeadListener() {
		headLayout = (HeadLayout) findViewById(R.id.id_head_layout);
		headLayout.setTitle(R.string.APP_COMMON_SETTING, R.string.CONFIGURATION_MENU_USER_SETTING, 0);
		
		headLayout.leftLayout.setOnClickListener(new UserEditFinishListener(this));
	}
	
	private void initView() {
		userNameEdit = (BottomLineEditText) findViewById(R.id.id_user_name_edit);
		
		passwordLayout = (RelativeLayout) findViewById(R.id.id_password_layout);

		enableSwitch = (Switch) findViewById(R.id.id_switch_have_switch);
		userSwitch = (Switch) findViewById(R.id.id_switch_user_right);
		
		rightSwitch31 = (Switch) findViewById(R.id.id_switch_right31);
		rightSwitch30 = (Switch) findViewById(R.id.id_switch_right30);
		rightSwitch29 = (Switch) findViewById(R.id.id_switch_right29);
		rightSwitch28 = (Switch) findViewById(R.id.id_switch_right28);
		rightSwitch27 = (Switch) findViewById(R.id.id_switch_right27);
		rightSwitch26 = (Switch) findViewById(R.id.id_switch_right26);
		rightSwitch25 = (Switch) findViewById(R.id.id_switch_right25);
		
		backupSwitch = (Switch) findViewById(R.id.id_switch_backup);
		previewSwitch = (Switch) findViewById(R.id.id_switch_preview);
		playBackSwitch = (Switch) findViewById(R.id.id_switch_play_back);
		ptzControlSwitch = (Switch) findViewById(R.id.id_switch_ptz_control);
		
		userLayout = (LinearLayout) findViewById(R.id.id_user_right_layout);
		backupLayout = (LinearLayout) findViewById(R.id.id_backup_layout);
		previewLayout = (LinearLayout) findViewById(R.id.id_preview_layout);
		playBackLayout = (LinearLayout)findViewById(R.id.id_play_back_layout);
		ptzControlLayout = (LinearLayout)findViewById(R.id.id_ptz_control_layout);
		
		saveButton = (Button) findViewById(R.id.id_confuser_save_cfg);
		cancelButton = (Button) findViewById(R.id.id_confuser_cancel_cfg);
		
		
		// Both listener fields come from field initializers, which run before onCreate, so they
		// are non-null here; one click listener serves the password row and both buttons, and one
		// checked listener serves all six top switches.
		passwordLayout.setOnClickListener(clickListener);
		enableSwitch.setOnCheckedChangeListener(checkedListener);
		userSwitch.setOnCheckedChangeListener(checkedListener);
		
		backupSwitch.setOnCheckedChangeListener(checkedListener);
		previewSwitch.setOnCheckedChangeListener(checkedListener);
		playBackSwitch.setOnCheckedChangeListener(checkedListener);
		ptzControlSwitch.setOnCheckedChangeListener(checkedListener);
		
		saveButton.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);
	}
	
	private void initData() {
		Intent intent = this.getIntent();
		if (intent == null) {
			return;
		}
		
		// Missing keys fall back to Bundle defaults: position and channel_num become 0, and an
		// absent devicename leaves device null.
		final Bundle bundle = intent.getExtras();
		if (bundle != null) {
			position = bundle.getInt("position");
			channelNum = bundle.getInt("channel_num");
			userList = (ArrayList) bundle.getSerializable("user_list");
			// userData is the same object held in userList, not a copy, so edits to it are carried
			// by the list that doSave sends.
			userData = (ConfUserData) userList.get(position);
			
			String devName = bundle.getString("devicename");
			if (devName != null) {
			   device = deviceRepository.getEyeHomeDeviceByDevName(devName);
			}
		}
	}
	
	public void refreshView() {
		if (userData == null) {
			return;
		}
		
		// The name is stored as bytes and decoded once for both the edit box and the header title.
		String name = AppUtils.byteToUTF8Str(userData.getUserName());
		userNameEdit.setText(name);
		headLayout.setTitle(name);
		
		// Flags are compared with 1; any other value, not only 0, shows the switch as off.
		if (userData.getHaveSwitch() == 1) {
			enableSwitch.setChecked(true);
		} else {
			enableSwitch.setChecked(false);
		}
		
		// The user switch also shows or hides userLayout, the same pattern used for the four right
		// sections below.
		if (userData.getHaveUser() == 1) {
			userSwitch.setChecked(true);
			userLayout.setVisibility(View.VISIBLE);
		} else {
			userSwitch.setChecked(false);
			userLayout.setVisibility(View.GONE);
		}

		UserRightParam userRightPara = userData.getUserRights();
		// With no rights object the method stops here, so the seven bit switches, the four right
		// sections and the channel selectors keep their current state, and the channel layouts are
		// not created.
		if (userRightPara == null) {
			return;
		}
		
		//按位取用户权限
		int rights = (int) userData.getUserRights().UserSetRight;
		// Each element of the 32-long array is compared with 49, the char code of '1'; any other
		// value unchecks the switch. Only indices 25 to 31 are shown. If the array is null or
		// another length, the seven switches are left as they were.
		byte[] rightsByte = AppUtils.int2Bytes(rights);
		if (rightsByte != null && rightsByte.length == 32) {
			if (rightsByte[31] == 49) {
				rightSwitch31.setChecked(true);
			} else {
				rightSwitch31.setChecked(false);
			}
			if (rightsByte[30] == 49) {
				rightSwitch30.setChecked(true);
			} else {
				rightSwitch30.setChecked(false);
			}
			if (rightsByte[29] == 49) {
				rightSwitch29.setChecked(true);
			} else {
				rightSwitch29.setChecked(false);
			}
			if (rightsByte[28] == 49) {
				rightSwitch28.setChecked(true);
			} else {
				rightSwitch28.setChecked(false);
			}
			if (rightsByte[27] == 49) {
				rightSwitch27.setChecked(true);
			} else {
				rightSwitch27.setChecked(false);
			}
			if (rightsByte[26] == 49) {
				rightSwitch26.setChecked(true);
			} else {
				rightSwitch26.setChecked(false);
			}
			if (rightsByte[25] == 49) {
				rightSwitch25.setChecked(true);
			} else {
				rightSwitch25.setChecked(false);
			}
		}
		
        if (userRightPara.UserBackup == 1) {
        	backupSwitch.setChecked(true);
        	backupLayout.setVisibility(View.VISIBLE);
		} else {
			backupSwitch.setChecked(false);
			backupLayout.setVisibility(View.GONE);
		}
        if (userRightPara.UserPreview == 1) {
        	previewSwitch.setChecked(true);
        	previewLayout.setVisibility(View.VISIBLE);
		} else {
			previewSwitch.setChecked(false);
			previewLayout.setVisibility(View.GONE);
		}
        if (userRightPara.UserPlayBack == 1) {
        	playBackSwitch.setChecked(true);
        	playBackLayout.setVisibility(View.VISIBLE);
		} else {
			playBackSwitch.setChecked(false);
			playBackLayout.setVisibility(View.GONE);
		}
        if (userRightPara.UserPtzControl == 1) {
        	ptzControlSwitch.setChecked(true);
        	ptzControlLayout.setVisibility(View.VISIBLE);
		} else {
			ptzControlSwitch.setChecked(false);
			ptzControlLayout.setVisibility(View.GONE);
		}
        
		// Each ChannelLayout is created and added only on the first refresh that has rights; later
		// refreshes just push new channel bytes, so calling refreshView again does not stack
		// duplicate views.
		if (backupChannelLayout == null) {
			backupChannelLayout = new ChannelLayout(this, 1, channelNum);
			backupLayout.addView(backupChannelLayout);
		}
		// If the field is wider than int, the cast keeps only its low 32 bits before conversion.
		byte[] backupChannelBytes = AppUtils.int2Bytes((int) userRightPara.BackupChannel);
		backupChannelLayout.getMainView().setChannelCellDataAndRefreshUI(backupChannelBytes);
		
		if (previewChannelLayout == null) {
			previewChannelLayout = new ChannelLayout(this, 1, channelNum);
			previewLayout.addView(previewChannelLayout);
		}
		byte[] previewChannelBytes = AppUtils.int2Bytes((int) userRightPara.PreviewChannel);
		previewChannelLayout.getMainView().setChannelCellDataAndRefreshUI(previewChannelBytes);
		
		if (playBackChannelLayout == null) {
			playBackChannelLayout = new ChannelLayout(this, 1, channelNum);
			playBackLayout.addView(playBackChannelLayout);
		}
		byte[] playBackChannelBytes = AppUtils.int2Bytes((int) userRightPara.PlayBackChannel);
		playBackChannelLayout.getMainView().setChannelCellDataAndRefreshUI(playBackChannelBytes);
		
		if (ptzControlChannelLayout == null) {
			ptzControlChannelLayout = new ChannelLayout(this, 1, channelNum);
			ptzControlLayout.addView(ptzControlChannelLayout);
		}
		byte[] ptzControlChannelBytes = AppUtils.int2Bytes((int) userRightPara.PtzControlChannel);
		ptzControlChannelLayout.getMainView().setChannelCellDataAndRefreshUI(ptzControlChannelBytes);
	}
	
	private void changePassword(String pwd1, String pwd2) {
		// String.getBytes() uses the platform default charset; called from onActivityResult, both
		// fields get the same bytes.
		userData.setPassword(pwd1.getBytes());
		userData.setPassword2(pwd2.getBytes());
	}
	
 	/**
 	 * Built when the activity object is constructed, so they exist before initView attaches them;
 	 * both keep a reference to this activity.
 	 */
 	View.OnClickListener clickListener = new UserEditClickListener(this);
 	
 	CompoundButton.OnCheckedChangeListener checkedListener = new UserEditCheckedListener(this);
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only this request code is handled, and resultCode is not checked, so any returned Intent
		// with a passwd extra is applied; the change stays in userData until doSave sends it.
		if (this.passwordRequestCode == requestCode) {
			if (data != null) {
				Bundle returnBundle = data.getExtras();
				String password = returnBundle.getString("passwd");
				if (password != null) {
					changePassword(password, password);
				}
			}
		}
	}
	
	private void doSave() {
		if (userData == null) {
			return;
		}
		
		String username = userNameEdit.getText().toString().trim();
		// A blank name shows a message but does not stop the save: the previous name stays in
		// userData, and everything below is still written and sent.
		if (!"".equals(username)) {
			userData.setUserName(username.getBytes());
		} else {
			Toast.makeText(this, R.string.CONFIGURATION_USER_NO_NAME, Toast.LENGTH_SHORT).show();
		}
		
		if (enableSwitch.isChecked()) {
			userData.setHaveSwitch(1);
		} else {
			userData.setHaveSwitch(0);
		}
		
		if (userSwitch.isChecked()) {
			userData.setHaveUser(1);
		} else {
			userData.setHaveUser(0);
		}
		
		UserRightParam userRightPara = userData.getUserRights();
		if (userRightPara != null) {
			//按位取用户权限
			int rights = (int) userRightPara.UserSetRight;
			// The mask is rebuilt from the current UserSetRight, so positions 0 to 24 keep their
			// loaded values and only 25 to 31 are overwritten, with 49 ('1') when checked and 48
			// ('0') otherwise, before converting back. Example: with only rightSwitch31 checked,
			// index 31 becomes 49, indices 25 to 30 become 48, the rest are unchanged.
			byte[] rightsByte = AppUtils.int2Bytes(rights);
			if (rightsByte != null && rightsByte.length == 32) {
				if (rightSwitch31.isChecked()) {
					rightsByte[31] = 49;
				} else {
					rightsByte[31] = 48;
				}
				if (rightSwitch30.isChecked()) {
					rightsByte[30] = 49;
				} else {
					rightsByte[30] = 48;
				}
				if (rightSwitch29.isChecked()) {
					rightsByte[29] = 49;
				} else {
					rightsByte[29] = 48;
				}
				if (rightSwitch28.isChecked()) {
					rightsByte[28] = 49;
				} else {
					rightsByte[28] = 48;
				}
				if (rightSwitch27.isChecked()) {
					rightsByte[27] = 49;
				} else {
					rightsByte[27] = 48;
				}
				if (rightSwitch26.isChecked()) {
					rightsByte[26] = 49;
				} else {
					rightsByte[26] = 48;
				}	
				if (rightSwitch25.isChecked()) {
					rightsByte[25] = 49;
				} else {
					rightsByte[25] = 48;
				}
				rights = AppUtils.bytes2Int(rightsByte).intValue();
				userRightPara.UserSetRight = rights;
			}
			
			if (backupSwitch.isChecked()) {
				userRightPara.UserBackup = 1;
			} else {
				userRightPara.UserBackup = 0;
			}
			
			if (previewSwitch.isChecked()) {
				userRightPara.UserPreview = 1;
			} else {
				userRightPara.UserPreview = 0;
			}
			
			if (playBackSwitch.isChecked()) {
				userRightPara.UserPlayBack = 1;
			} else {
				userRightPara.UserPlayBack = 0;
			}
			
			if (ptzControlSwitch.isChecked()) {
				userRightPara.UserPtzControl = 1;
			} else {
				userRightPara.UserPtzControl = 0;
			}
			
			// The channel layouts are read only inside this rights check, matching refreshView,
			// which creates them only when rights are present.
			userRightPara.BackupChannel = AppUtils.bytes2Int(backupChannelLayout.getMainView().getChannelBytes()).intValue();
			userRightPara.PreviewChannel = AppUtils.bytes2Int(previewChannelLayout.getMainView().getChannelBytes()).intValue();
			userRightPara.PlayBackChannel = AppUtils.bytes2Int(playBackChannelLayout.getMainView().getChannelBytes()).intValue();
			userRightPara.PtzControlChannel = AppUtils.bytes2Int(ptzControlChannelLayout.getMainView().getChannelBytes()).intValue();
		}
		
		// The whole userList is sent, so every user entry goes to the device in one call; a result
		// above 0 counts as success, 0 or below as failure.
		int res = deviceApi.setUserParameter(device.getDvrId(),userList);
		if ( res > 0) 		
			Toast.makeText(this, R.string.CONFIGURATION_SAVE_SUCCESS, Toast.LENGTH_SHORT).show();
		else
			Toast.makeText(this, R.string.CONFIGURATION_SAVE_FAIL, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Reloads the user list from the device and reselects the entry at the same position, then
	 * refreshes. Returns 1 when done or when deviceApi is null. Returns 0 when initUserParameter
	 * is negative, with both fields unchanged, or when getUserParameter yields null, leaving
	 * userList null and userData as before.
	 */
	private int initConfUserDatas() {
		if (deviceApi == null) {
			return 1;
		}
		
		int ret = deviceApi.initUserParameter(device.getDvrId());
		if ( ret < 0)
			return 0;
		
		int handle = device.getDvrId();
		
		userList = deviceApi.getUserParameter(handle);
		if(userList == null)
			return 0;
		
		userData = (ConfUserData) userList.get(position);
		refreshView();
		
		return 1;
	}
	
	/**
	 * These static methods let the listener classes, which hold only the activity, run private
	 * methods and reach private views.
	 */
	public static void invokeSaveUserData(ConfUserEditActivity activity) {
		activity.doSave();
	}
	
	public static void invokeRefreshView(ConfUserEditActivity activity) {
		activity.refreshView();
	}
	
	public static View getUserAccountView(ConfUserEditActivity activity) {
		return activity.passwordLayout;
	}
	
	/**
	 * Accessor names pair with sections as: realplay to preview, remote search to PTZ control,
	 * remote play to playback, remote download to backup, remote config to the user-rights
	 * section.
	 */
	public static View getRealplayRightsView(ConfUserEditActivity activity) {
		return activity.previewLayout;
	}
	
	public static View getRemoteSearchRightsView(ConfUserEditActivity activity) {
		return activity.ptzControlLayout;
	}
	
	public static View getRemotePlayRightsView(ConfUserEditActivity activity) {
		return activity.playBackLayout;
	}
	
	public static View getRemoteDownloadRightsView(ConfUserEditActivity activity) {
		return activity.backupLayout;
	}
	
	public static View getRemoteConfigRightsView(ConfUserEditActivity activity) {
		return activity.userLayout;
	}
	
}
