/*
 * Backs a form for adding a new device or editing a stored one, with name, IP address or DDNS id,
 * port, user name, password, push id and channel count. A save first runs checkDataCorrect, which
 * copies the validated view text into fields. saveDeviceInfo then writes the dvr_usr and
 * channelinfo tables with raw SQL, after which loginDevice starts a login thread. currentDevice
 * holds the working values and originalDevice a snapshot of what was last stored; rename,
 * channel-count and address changes are detected by comparing the two. progressLoginSuccessful,
 * reached through onLoginSuccessful, fills in the channel count and can open LiveActivity.
 * onCreate must build the views before initDeviceInfo fills them, and the add handler is given to
 * DeviceManager only between onResume and onStop.
 */
package com.dallatia.rxcam.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.dallatia.rxcam.R;
import com.dallatia.rxcam.customwidget.HeadLayout;

import unnamed.DeviceAddScanClickListener;
import unnamed.DeviceAddFinishListener;
import unnamed.DeviceAddClickListener;
import unnamed.DeviceAddItemSelectedListener;
import unnamed.DdnsIdTextWatcher;
import unnamed.PortTextWatcher;
import unnamed.DeviceLoginRetryThread;
import unnamed.DeviceLoginThread;
import unnamed.DeviceAddHandler;
import unnamed.DvrDbManager;
import unnamed.DeviceManager;
import unnamed.DeviceInfo;
import unnamed.DeviceApi;
import unnamed.AppUtils;

public class DeviceAddActivity extends AppBaseActivity {
	
	private static final String TAG = DeviceAddActivity.class
			.getSimpleName();
	/**
	 * Compared against the result code in onActivityResult, not the request code: a result of 200
	 * carries a new password, which is stored and followed by a fresh login.
	 */
	public final int REQUEST_PASSWORD = 200;
	/**
	 * False means the next save inserts a new dvr_usr row. It is set true by launch extras or
	 * after the first successful save, so later saves update that same row.
	 */
	private boolean editMode = false;
	/**
	 * Selects which address field checkDataCorrect validates, which SQL variant saveDeviceInfo
	 * builds, and whether loginDevice may use the retry thread.
	 */
	private boolean useDdns = false;
	private String deviceName = "";
	private Spinner connectionTypeSpinner = null;
	private String deviceIp = "";
	/**
	 * Left unchanged when DDNS mode is used with p2p type 0 or 2, because checkDataCorrect parses
	 * the port only for other types.
	 */
	private int port = 0;
	private String userName = "";
	private String password = "";
	private String ddnsId;
	private String pushId;
	
	private int channelNum = 0;
	private ArrayAdapter adapter = null;
	/**
	 * Database id of the edited row: set from the stored device in initDeviceInfo, or by
	 * getDeviceDBid after an insert, where it may be -1.
	 */
	private int dvrId;
	private Handler addDevHandler = null;
	private DvrDbManager dbHelper;
	private DeviceManager deviceManager;
	private EditText deviceNameEdit;
	private EditText deviceIpEdit;
	private EditText portEdit;
	private EditText userNameEdit;
	private EditText passwordEdit;
	private EditText channelNumEdit;
	private EditText ddnsIdEdit;
	private TableRow ddnsRow;
	private TableRow ipRow;
	private TableRow portRow;
	private TableRow pushIdRow;
	private EditText pushIdEdit;
	private TextView loginStatusText;
	private DeviceApi channelManager;
	/**
	 * Snapshot of the stored values. saveDeviceInfo compares against it to decide on duplicate
	 * checks, favorites handling and channelinfo rebuilding.
	 */
	private DeviceInfo originalDevice;
	private DeviceInfo currentDevice;
	private ProgressDialog progressDialog;
	/**
	 * Set by doSaveDevice and cleared at the end of onActivityResult. progressLoginSuccessful
	 * opens LiveActivity only while it is true.
	 */
	private boolean launchLiveAfterLogin;
	/**
	 * Read from the "devices_count" preferences key "count". It supplies the default name suffix,
	 * count + 1, and is stored incremented when a saved name matches that default.
	 */
	private int deviceCount;
	/**
	 * While true, progressLoginSuccessful still updates the status and channel count but returns
	 * before launching the live view.
	 */
	private boolean loginCancelled;
	private ImageButton ddnsScanButton;
	private ImageButton pushIdScanButton;
	private ImageButton ipScanButton;
	private boolean passwordUpdated;

	// Static accessors used by the listener, watcher, thread and handler classes.
	public static TextView getLoginStatusText(DeviceAddActivity activity) {
		return activity.loginStatusText;
	}

	public static void onLoginSuccessful(DeviceAddActivity activity, int retVal) {
		activity.progressLoginSuccessful(retVal);
	}

	public static void updatePortText(DeviceAddActivity activity, String ddnsId) {
		activity.resetPortText(ddnsId);
	}

	/**
	 * Returns the stored value so a caller can use the assignment inside an expression.
	 */
	public static boolean setUseDdns(DeviceAddActivity activity, boolean useDdns) {
		activity.useDdns = useDdns;
		return useDdns;
	}

	public static void saveDevice(DeviceAddActivity activity) {
		activity.doSaveDevice();
	}

	public static void showIpRows(DeviceAddActivity activity) {
		activity.showDevIP();
	}

	public static void showDdnsRows(DeviceAddActivity activity) {
		activity.showDDNS();
	}

	public static DeviceInfo getCurrentDevice(DeviceAddActivity activity) {
		return activity.currentDevice;
	}

	public static DeviceManager getDeviceManager(DeviceAddActivity activity) {
		return activity.deviceManager;
	}

	public static Handler getAddDevHandler(DeviceAddActivity activity) {
		return activity.addDevHandler;
	}

	public static ProgressDialog getProgressDialog(DeviceAddActivity activity) {
		return activity.progressDialog;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.device_add);
		if (dbHelper == null) {
			dbHelper = DvrDbManager.getInstance(this);
		}
		if (deviceManager == null) {
			deviceManager = DeviceManager.getInstance(this);
		}

		// Must run before initDeviceInfo below, which writes into the views and spinner that
		// initView looks up.
		initView();
		addDevHandler = new DeviceAddHandler(this);
		setHeadListener();
		
		
		// Any extras at all switch to edit mode; the "devicename" extra names the record to load.
		Bundle extras = getIntent().getExtras();
		// Created before initDeviceInfo because that method copies the stored values into it.
		originalDevice = new DeviceInfo();
		if (extras != null){
			editMode=true;
			deviceName=extras.getString("devicename");
			initDeviceInfo(deviceName);
		}
		channelManager = DeviceApi.getInstance();
		channelManager.init();
		
		// In edit mode currentDevice already came from DeviceManager in initDeviceInfo; only a new
		// device starts blank.
		if(!editMode){
			currentDevice = new DeviceInfo();
		}
		deviceManager.setPlayHandler(null);
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		if (Activity.RESULT_OK == resultCode) {
			Bundle bundle = intent.getExtras();
			// A scan_id of 10001, 10002 or 10003 routes the decoded text into the IP, DDNS id or
			// push id field. The default of 0, or any other id, changes nothing.
			int id = intent.getIntExtra("scan_id", 0);
			String scanResult = bundle
					.getString("decode_content");
			if (id == 10001) {
				deviceIpEdit.setText(scanResult);
			} else if (id == 10002) {
				ddnsIdEdit.setText(scanResult);
			} else if (id == 10003) {
				pushIdEdit.setText(scanResult);
			}
		} else if ((REQUEST_PASSWORD == resultCode)) {
			Bundle bundle = intent.getExtras();
			String passwd = bundle
					.getString("passwd");
			String devicename = bundle
					.getString("devicename");
			// Both values go through AppUtils.sqliteEscape before being placed inside single
			// quotes in the UPDATE.
			String passwdSql = AppUtils.sqliteEscape(passwd);
			String devicenameSql = AppUtils.sqliteEscape(devicename);
			dbHelper.getSqlDB().execSQL(
					"update dvr_usr set usrpwd='" + passwdSql
							+ "' where devicename='" + devicenameSql + "'");
			passwordEdit.setText(passwd);
			password = passwd;
			currentDevice.setUsrPassword(passwd);
			passwordUpdated = true;
			loginCancelled = false;
			loginDevice();
		} else {
			// For any other result, a cancelled login resets both flags so the next attempt starts
			// from a clean state.
			if (loginCancelled) {
				passwordUpdated = false;
				loginCancelled = false;
			}
		}
		// Runs after every branch, so a scan result, a new password or a cancel all clear the flag
		// that doSaveDevice set.
		launchLiveAfterLogin = false;

		super.onActivityResult(requestCode, resultCode, intent);
	}
	
	
	@Override
	protected void onDestroy() {
		// Pairs with addActivity in onResume. Dropping addDevHandler lets later code see there is
		// no handler left.
		activityStack.removeActivity(this);
		addDevHandler=null;
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		activityStack.addActivity(this);
		// DeviceManager holds this handler only from here until onStop sets it back to null.
		deviceManager.setAddDevHandler(addDevHandler);
		super.onResume();
	}

	@Override  
	protected void onStop(){
		deviceManager.setAddDevHandler(null);
		super.onStop();  
	}  
	
	/**
	 * Returns -1 after a toast for the first invalid field, or 0 when all fields pass. On the way
	 * it fills deviceName, ddnsId or deviceIp, pushId, port, userName and password for
	 * saveDeviceInfo. A name of "ERROR", in any letter case, is rejected like an empty one.
	 */
	private int checkDataCorrect() {
		deviceName = deviceNameEdit.getText().toString().trim();
		if ("".equals(deviceName)||"ERROR".equalsIgnoreCase(deviceName)) {
			Toast.makeText(this, R.string.device_name_tip, Toast.LENGTH_SHORT).show();
			return -1;
				} else {
					if (useDdns) {
						ddnsId = ddnsIdEdit.getText().toString().trim();
						// A DDNS id must be non-empty and pass AppUtils.checkStrIsNumChar.
						if (ddnsId.length() == 0||!AppUtils.checkStrIsNumChar(ddnsId)) {
							Toast.makeText(this, R.string.device_ddns_tip,
									Toast.LENGTH_SHORT).show();
							return -1;
						}
					} else {
				deviceIp = deviceIpEdit.getText().toString().trim();
				if (deviceIp.length() == 0) {
					Toast.makeText(this, R.string.device_ip_tip,
							Toast.LENGTH_SHORT).show();
					return -1;
				}
			}

			// In IP mode ddnsId may never have been set; it is normalised to "" so the SQL text
			// and later equals calls do not meet null.
			if (ddnsId == null)
				ddnsId = "";
			// In DDNS mode the push id is always the DDNS id. In IP mode the typed value is used,
			// or ddnsId when that is empty; for example, an empty field with an unset DDNS id
			// gives "".
			pushId = pushIdEdit.getText().toString().trim();
			if (useDdns)
				pushId = ddnsId;
			if (pushId == null || "".equals(pushId))
				pushId = ddnsId;
			
			String strPort = portEdit.getText().toString().trim();
			// In DDNS mode the port is required and parsed only when the p2p type is neither 0 nor
			// 2, the same types for which resetPortText hides the port row. With type 2 and an
			// empty port, validation passes and port keeps its earlier value.
			if (useDdns)
			{
				if ((("".equals(strPort)) && (currentDevice.getP2pType()!=0) && 
						(currentDevice.getP2pType() != 2))) 
				{
					Toast.makeText(this, R.string.device_port_tip, Toast.LENGTH_SHORT).show();
					
					return -1;
				}
				else if ((currentDevice.getP2pType()!=0) && 
						(currentDevice.getP2pType() != 2))
				{
					port = Integer.parseInt(strPort);
				}				
			}
			else
			{
				if ("".equals(strPort)) 
				{
					Toast.makeText(this, R.string.device_port_tip, Toast.LENGTH_SHORT).show();
					return -1;
				}
				port = Integer.parseInt(strPort);						
			}

			userName = userNameEdit.getText().toString().trim();
			if ("".equals(userName)) {
				Toast.makeText(this, R.string.device_name_tip_no,
						Toast.LENGTH_SHORT).show();
				return -1;
			}
			password = passwordEdit.getText().toString().trim();
			if (password == null) 
			{
				showPasswdError();
				return -1;
			}
		}
		return 0;
	}

	/**
	 * Validation or duplicate-name failures stop here with nothing more than their toast or
	 * handler message. A successful save logs in with the live-view launch enabled.
	 */
	private void doSaveDevice() {
		int ret=saveDeviceInfo();
		if(ret!=-1){
			launchLiveAfterLogin = true;
			loginDevice();	
		}
	}
	
	/**
	 * Does nothing unless editMode is set. It loads the device by name and fills every field;
	 * spinner index 1 means DDNS and 0 means IP. It then copies the stored values into
	 * originalDevice.
	 */
	private void initDeviceInfo(final String devName) {
		if (editMode){
			currentDevice = deviceManager.getEyeHomeDeviceByDevName(devName);
			dvrId=currentDevice.getDvrId();
			deviceNameEdit.setText(currentDevice.getDeviceName());
			if (currentDevice.isUseDDNSid()){
				useDdns = true;
				connectionTypeSpinner.setSelection(1);
				if(!"".equals(currentDevice.getDdnsid()))
						ddnsIdEdit.setText(currentDevice.getDdnsid());
				showDDNS();
			}else {
				useDdns = false;
				connectionTypeSpinner.setSelection(0);
				deviceIpEdit.setText(currentDevice.getDeviceIP());
				showDevIP();
			}
			pushIdEdit.setText(currentDevice.getPushId());
			// A stored port of 0 is shown as an empty field rather than "0".
			if(currentDevice.getDevicePort()!=0)
				portEdit.setText(String.valueOf(currentDevice.getDevicePort()));
			else
				portEdit.setText("");
			userNameEdit.setText(currentDevice.getUsrName());
			passwordEdit.setText(currentDevice.getUsrPassword());
			channelNumEdit.setText(String.valueOf(currentDevice.getChannelNum()));
			channelNumEdit
					.setTextColor(getResources().getColor(R.color.secondary_normal_color));
			// The snapshot name comes from the argument used for the lookup, not from the loaded
			// record.
			originalDevice.setDeviceName(devName);
			originalDevice.setChannelNum(currentDevice.getChannelNum());
			originalDevice.setDvrId(currentDevice.getDvrId());
			originalDevice.setPushId(currentDevice.getPushId());
			originalDevice.setDeviceIP(currentDevice.getDeviceIP());
			originalDevice.setDevicePort(currentDevice.getDevicePort());
			originalDevice.setDdnsid(currentDevice.getDdnsid());
			originalDevice.setUsrName(currentDevice.getUsrName());
			originalDevice.setUsrPassword(currentDevice.getUsrPassword());
			if(currentDevice.isLogined()){
				loginStatusText.setText(R.string.dev_status_online);
			}else{
				loginStatusText.setText(R.string.dev_status_offline);
			}
		}
	}
	
	private void initView() {
		deviceNameEdit = (EditText) this.findViewById(R.id.edittext_devname_dialog);
		// For example, a stored count of 2 gives the default name resource followed by 3.
		SharedPreferences sp = getSharedPreferences("devices_count",Activity.MODE_PRIVATE);
		deviceCount = sp.getInt("count", 0);
		String deviceNameAuto=getString(R.string.device_deviceName_one)+ (deviceCount+1);
		deviceNameEdit.setText(deviceNameAuto);
		connectionTypeSpinner = (Spinner) findViewById(R.id.spinner_connection_type);
		adapter = new ArrayAdapter(this,android.R.layout.simple_spinner_item,
				 this.getResources()
				 .getStringArray(R.array.device_connection_type));
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		connectionTypeSpinner.setAdapter(adapter);
		// Index 0 is the IP connection type, matching the mapping in initDeviceInfo.
		connectionTypeSpinner.setSelection(0);
		connectionTypeSpinner.setOnItemSelectedListener(new DeviceAddItemSelectedListener(this));
		ddnsRow = (TableRow) this.findViewById(R.id.trwo_ddns_id);
		ipRow = (TableRow) this.findViewById(R.id.trwo_ip);
		portRow = (TableRow) this.findViewById(R.id.trwo_port);
		ddnsIdEdit = (EditText) this.findViewById(R.id.edittext_ddnsid_dialog);
		ddnsIdEdit.addTextChangedListener(new DdnsIdTextWatcher(this));
		pushIdRow = (TableRow) this.findViewById(R.id.trwo_pushid);
		pushIdEdit = (EditText) this.findViewById(R.id.edittext_pushid_dialog);
		pushIdRow.setVisibility(View.GONE);
		deviceIpEdit = (EditText) this.findViewById(R.id.edittext_ip_dialog);
		portEdit = (EditText) this.findViewById(R.id.edittext__port_dialog);
		// The watcher is attached after this default is set, so writing 9000 here does not reach
		// it.
		portEdit.setText("9000");
		portEdit.addTextChangedListener(new PortTextWatcher(this));
		userNameEdit = (EditText) this.findViewById(R.id.edittext_name_dialog);
		passwordEdit = (EditText) this.findViewById(R.id.edittext_pwd_dialog);
		channelNumEdit = (EditText) this.findViewById(R.id.edittext_channel_dialog);
		loginStatusText = (TextView) this.findViewById(R.id.textview_login_status);
		ddnsScanButton = (ImageButton) this.findViewById(R.id.imagescan_ddnsid); 
		ddnsScanButton.setOnClickListener(clickListener);	
		// pushScan
		pushIdScanButton = (ImageButton) this.findViewById(R.id.imagescan_pushid); 
		pushIdScanButton.setOnClickListener(clickListener);
		
		ipScanButton = (ImageButton) this.findViewById(R.id.imagescan_ip); 
		ipScanButton.setOnClickListener(clickListener);
		
		// Cannot be dismissed by the user; progressLoginSuccessful dismisses it if it is showing.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources().getString(R.string.login_dvr));
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
	}

	/**
	 * As a field initializer this runs when the activity is constructed, before onCreate, so the
	 * listener already exists when initView attaches it to the three scan buttons.
	 */
	View.OnClickListener clickListener = new DeviceAddScanClickListener(this);

	/**
	 * Counts dvr_usr rows with the escaped name. On a match it sends message 603 to addDevHandler,
	 * when one is set, and returns true. An exception from the query leaves cur null, which counts
	 * as not a duplicate.
	 */
	private boolean isDeviceNameDuplicate(String devName){
		Cursor cur = null	;
		String sql = "select count(*) from dvr_usr where devicename='"
					+ AppUtils.sqliteEscape(devName) + "'";
		try{
			cur = dbHelper.getSqlDB().rawQuery(sql, null);
		} catch (Exception e) {
		}
		if (cur != null && cur.getCount() >= 1) {
			cur.moveToFirst();
			if(cur.getInt(0)>=1){
			cur.close();
			if(addDevHandler!=null)
				addDevHandler.sendEmptyMessage(603);
			return true;
			}
		}
		if(cur!=null)
			cur.close();
		return false;
	}
		
	/**
	 * Clears the channel field so that it shows the "logging in" hint. DDNS mode with p2p type 0
	 * uses DeviceLoginRetryThread; every other case uses DeviceLoginThread. The status reads
	 * "connecting" once the thread has started.
	 */
	private void loginDevice() { 
		channelNumEdit.setHint(R.string.logining);
		channelNumEdit.setText("");
		channelNumEdit.setTextColor(getResources().getColor(R.color.list_title_color)); 
		if(useDdns&&(currentDevice.getP2pType()==0)){
			new DeviceLoginRetryThread(this).start();
		}else{
			new DeviceLoginThread(this).start();
		}
		loginStatusText.setText(R.string.dev_status_connecting);
	}

	/**
	 * Acts only when retVal equals currentDevice's id; reports for any other device are ignored.
	 * The channel count is read from DeviceApi for dvrId. A positive count updates currentDevice,
	 * the field and, in edit mode, the snapshot, while 0 or less leaves the field on its hint.
	 */
	private void progressLoginSuccessful(int retVal) {
		if(currentDevice.getDvrId()==retVal){
			if(progressDialog.isShowing())
				progressDialog.dismiss();
			loginStatusText.setText(R.string.dev_status_online);
			int count = channelManager.getChannelNum(dvrId);
			if(count>0){
				currentDevice.setChannelNum(count);
				if(editMode){
					originalDevice.setChannelNum(count);
					originalDevice.setDvrId(dvrId);
					originalDevice.setDeviceName(currentDevice.getDeviceName());
					originalDevice.setLogined(currentDevice.isLogined());
				}
				channelNumEdit.setText(String.valueOf(count));
				channelNumEdit.setTextColor(getResources().getColor(R.color.secondary_normal_color));
			}
			if(!passwordUpdated&&!loginCancelled){
			}
			if(loginCancelled){
				return;
			}
			// Broadcasts "DeviceLoginFinishAction", then opens LiveActivity with the device name
			// under "name" and the channel count under "count", and closes this form.
			if(this.launchLiveAfterLogin){
				Intent intent1 = new Intent();
				intent1.setAction("DeviceLoginFinishAction");
				this.sendBroadcast(intent1);  
				Intent intent = new Intent(this,LiveActivity.class);
				Bundle bundle=new Bundle();
				bundle.putString("name", currentDevice.getDeviceName());
				bundle.putInt("count", currentDevice.getChannelNum());			
				intent.putExtras(bundle);
				this.startActivity(intent);
				finish();
			}
		}
		
	}

	/**
	 * An empty or one-character id shows the port row. A longer id is classified by
	 * AppUtils.checkDDNSIDType: types 0 and 2 hide and clear the port, and any other type shows
	 * it. The p2p type is stored only for ids of two or more characters. 9000 is refilled only
	 * when not editing.
	 */
	private void resetPortText(String DdnsId)
	{
		if(DdnsId.equals(""))
		{
			if (portRow.getVisibility()==View.GONE)
			{
				if(!editMode)
					portEdit.setText("9000");
				portRow.setVisibility(View.VISIBLE);
			}
		}
		else if (DdnsId.length()<2) 
		{
			if (portRow.getVisibility()==View.GONE)
			{
				if(!editMode)
					portEdit.setText("9000");
				portRow.setVisibility(View.VISIBLE);
			}
		}
		else
		{
			int id_type = AppUtils.checkDDNSIDType(DdnsId);
			if (id_type == 0)
			{
				// Each visibility check limits changes to a real show or hide, so repeated watcher
				// calls do not wipe a port the user typed while the row stays visible.
				if (portRow.getVisibility()==View.VISIBLE)
				{
					portEdit.setText("");
					portRow.setVisibility(View.GONE);
				}
			}
			else if (id_type == 2)
			{
				if (portRow.getVisibility()==View.VISIBLE)
				{
					portEdit.setText("");
					portRow.setVisibility(View.GONE);
				}
			}
      		else
      		{
      			if (portRow.getVisibility()==View.GONE)
				{
					if(!editMode)
						portEdit.setText("9000");
					portRow.setVisibility(View.VISIBLE);
				}      			
      		}
			currentDevice.setP2pType(id_type);
		}
	}
	
	/**
	 * Returns -1 when validation fails or the name is taken, otherwise writes the record and
	 * returns 0.
	 */
	private int saveDeviceInfo(){
		if(checkDataCorrect()==-1){
			return -1;
		}		
		// The channel count comes from currentDevice, that is the last count learned from a login,
		// not from the channel field.
		channelNum = currentDevice.getChannelNum();

		String devNameSql = AppUtils.sqliteEscape(deviceName);
		String userNameSql = AppUtils.sqliteEscape(userName);
		String passwordSql = AppUtils.sqliteEscape(password);
		String deviceIpSql = AppUtils.sqliteEscape(deviceIp);
		String pushIdSql = AppUtils.sqliteEscape(pushId);
		if (editMode) {
			// The duplicate check runs only on a rename, so saving under the unchanged name does
			// not collide with the device's own row.
			if (!deviceName.equals(originalDevice.getDeviceName())){
				if (isDeviceNameDuplicate(deviceName)){
					return -1;
				}
			}
			String updateSql = "";
			if (useDdns) {
				updateSql = "update dvr_usr set " + "devicename='"
						+ devNameSql + "'," + "deviceport=" + port + ","
						+ "usrname='" + userNameSql + "'," + "usrpwd='"
						+ passwordSql + "'," + "chnum=" + channelNum + ","
						+ "ddnsid='" + ddnsId + "'," + "pushid='" + pushIdSql
						+ "'," + "useddnsid=1" + " where id='"
						+ currentDevice.getDvrId()+"'";
						currentDevice.setDdnsid(ddnsId);
						currentDevice.setUseDDNSid(true);
			} else {
				updateSql = "update dvr_usr set " + "devicename='"
						+ devNameSql + "'," + "deviceip='" + deviceIpSql
						+ "'," + "deviceport=" + port + "," + "usrname='"
						+ userNameSql + "'," + "usrpwd='" + passwordSql
						+ "'," + "chnum=" + channelNum + ","
						+ " ddnsid=''," + "useddnsid=0 ," +"pushid='"+pushIdSql+"'"
						+ " where id='" + currentDevice.getDvrId()+"'";
						currentDevice.setDeviceIP(deviceIp);
						currentDevice.setUseDDNSid(false);
			}
			dbHelper.getSqlDB().execSQL(updateSql);
			// Favorites are renamed when both the IP and the DDNS id are unchanged; otherwise
			// every favorite under the old name is deleted.
			if(currentDevice.getDeviceIP().equals(originalDevice.getDeviceIP()) && currentDevice
					.getDdnsid().equals(originalDevice.getDdnsid()))
				dbHelper.updateFavorite(deviceName, originalDevice
					.getDeviceName());
			else
			{
				dbHelper.deleteAllFavorites(originalDevice.getDeviceName());
			}
			
			// channelinfo is rebuilt only when the name or channel count changed: old-name rows
			// are deleted, then rows 1 to channelNum are inserted under the new name. A count of 0
			// leaves no rows.
			if (!deviceName.equals(originalDevice.getDeviceName())
					|| channelNum != originalDevice.getChannelNum()
					) {

						dbHelper.getSqlDB().execSQL(
								"delete from channelinfo where devicename='"
										+ AppUtils.sqliteEscape(originalDevice.getDeviceName())
										+ "';");

						for (int i = 1; i <= channelNum; i++) {
							dbHelper
									.getSqlDB()
									.execSQL(
											"insert into channelinfo values(null,'"
													+ devNameSql
													+ "', "
													+ "'"+i
													+ "', '"
													+ i
													+ "', '','','','','','','0');");

						}
					}
			// Brings the snapshot in line with what was just written, so the next save compares
			// against the saved state.
			editMode = true;
			currentDevice.setPushId(pushId);
			currentDevice.setDeviceName(deviceName);
			currentDevice.setDevicePort(port);
			currentDevice.setUsrName(userName);
			currentDevice.setUsrPassword(password);
			currentDevice.setChannelNum(channelNum);
			originalDevice.setDeviceName(deviceName);
			originalDevice.setChannelNum(channelNum);
			originalDevice.setDvrId(dvrId);
			originalDevice.setPushId(pushId);
		} else {			
	
			if (isDeviceNameDuplicate(deviceName)){
				return -1;
			}		

			String insertSql = "";
			if (useDdns) {
				// The VALUES order is a null id, name, an empty IP, port, user, password, channel
				// count, DDNS id, a use-DDNS flag of 1, push id and a trailing 0; the IP variant
				// swaps in the address, an empty DDNS id and a flag of 0.
				insertSql = "insert into dvr_usr values(null,'"
						+ devNameSql + "','','"
						+ port + "','" + userNameSql
						+ "','" + passwordSql + "','" + channelNum
						+ "','" + ddnsId + "','1','" + pushIdSql+ "','0'); ";
						currentDevice.setDdnsid(ddnsId);
						currentDevice.setUseDDNSid(true);
			} else {
				insertSql = "insert into dvr_usr values(null,'"
						+ devNameSql + "','" + deviceIpSql + "','"
						+ port + "','" + userNameSql
						+ "','" + passwordSql + "','" + channelNum
						+ "','','0','" + pushIdSql+ "','0'); ";

						currentDevice.setDeviceIP(deviceIp);
						currentDevice.setUseDDNSid(false);
			}

			// If the insert throws, AppUtils.copyDatabase(this, true) runs and the insert is tried
			// once more; a second failure propagates out of saveDeviceInfo.
			try {
				dbHelper.getSqlDB().execSQL(insertSql);
			} catch (Exception e) {
				AppUtils
						.copyDatabase(this, true);
				dbHelper.getSqlDB().execSQL(insertSql);
			}

			// delete old record
			dbHelper.getSqlDB().execSQL(
					"delete from channelinfo where devicename='"
							+ devNameSql + "';");

			// add new record
			for (int i = 1; i <= channelNum; i++) {
		    		   // One row per channel numbered from 1. When channelNum is 0, nothing is
		    		   // inserted.
		    		   dbHelper.getSqlDB().execSQL(
					"insert into channelinfo values(null,'"
							+ devNameSql
							+ "', '"
							+ i
							+ "', '"
							+ i
							+ "', '','','','','','','0');");
			}
			currentDevice.setPushId(pushId);
			currentDevice.setDeviceName(deviceName);
			currentDevice.setDevicePort(port);
			currentDevice.setUsrName(userName);
			currentDevice.setUsrPassword(password);
			// The in-memory count starts at 0; progressLoginSuccessful replaces it when a login
			// reports a positive count.
			currentDevice.setChannelNum(0);
			// The insert passes null for the id, so the new id is read back by name. A result of
			// -1 leaves currentDevice's id unchanged.
			dvrId=getDeviceDBid(deviceName);
			if(dvrId!=-1)
				currentDevice.setDvrId(dvrId);
			deviceManager.insertDevice(currentDevice);
			// Later saves in this session update the inserted row instead of inserting a second
			// one.
			editMode = true;
			originalDevice.setDeviceName(deviceName);
			originalDevice.setChannelNum(0);
			originalDevice.setDvrId(dvrId);
			originalDevice.setPushId(pushId);
			
			// The stored counter advances only when the saved name equals either default pattern
			// with suffix deviceCount + 1. For example, a count of 2 and a name ending in 3 store
			// 3. The deviceCount field itself is not changed.
			if (deviceName.equals(getString(R.string.device_deviceName_one)+ (deviceCount+1))
					||deviceName.equals(getString(R.string.device_deviceName_two)+ (deviceCount+1))) {
				SharedPreferences sp = getSharedPreferences("devices_count",Activity.MODE_PRIVATE);
				SharedPreferences.Editor editor = sp.edit();
				editor.putInt("count", deviceCount+1);
				editor.commit();
			}
		}
		return 0;
	}

	/**
	 * Returns the id of the first row with the escaped name, or -1 when no row matches.
	 */
	private int getDeviceDBid(String deviceName){
		deviceName=AppUtils.sqliteEscape(deviceName);
		Cursor cur = null;
		int ret=-1;
		cur = dbHelper.getSqlDB().rawQuery(
				"select id from dvr_usr where devicename='" + deviceName + "'",
				null);
		if (cur != null && cur.getCount() >= 1) {
			cur.moveToFirst();
			ret=cur.getInt(0);
		}
		if(cur!=null)
			cur.close();
		return ret;
	}

	/**
	 * Sets the three header title strings and hands this activity to the listeners on the header's
	 * left area and subtitle area.
	 */
	private void setHeadListener() {
		HeadLayout head = (HeadLayout) findViewById(R.id.headlayout);
		head.setTitle(R.string.head_title_module2, R.string.head_title_module,
				R.string.head_title_module1);
		head.leftLayout.setOnClickListener(new DeviceAddFinishListener(this));
		
		head.subtitleLayout.setOnClickListener(new DeviceAddClickListener(this));
	}

	/**
	 * With a non-empty DDNS id, resetPortText decides whether the port row is shown and records
	 * the p2p type. With an empty id, the port row is simply shown.
	 */
	private void showDDNS() {
		ddnsRow.setVisibility(View.VISIBLE);
		ipRow.setVisibility(View.GONE);
		if (ddnsIdEdit!=null&&!"".equals(ddnsIdEdit.getText().toString().trim())) 
		resetPortText(ddnsIdEdit.getText().toString().trim());
		else
		{
			portRow.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * IP mode always shows the port row, because checkDataCorrect then requires a port.
	 */
	private void showDevIP() {
		ddnsRow.setVisibility(View.GONE);
		ipRow.setVisibility(View.VISIBLE);
		portRow.setVisibility(View.VISIBLE);
	}
	
	/**
	 * The message is two string resources with the number 6 between them; a duration of 0 is
	 * Toast.LENGTH_SHORT.
	 */
	private void showPasswdError() {
		Toast.makeText(
				DeviceAddActivity.this,
				new StringBuffer()
						.append(getString(R.string.passwordLength1))
						.append(6)
						.append(getString(R.string.passwordLength2)).toString(), 0)
				.show();
	}

}
