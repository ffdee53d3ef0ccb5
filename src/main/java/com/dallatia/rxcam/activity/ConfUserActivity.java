/*
 * Lists the user accounts of the device named by the "devicename" intent extra. On every resume,
 * refreshView posts message 1108 to UserHandler when the device is logged in, or shows a login
 * toast otherwise. initConfUserDatas fetches the user list through DeviceApi by DVR id and feeds
 * it to the list view. Static accessors give other classes the list, the device and the loader.
 */
package com.dallatia.rxcam.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;
import android.widget.Toast;

import com.dallatia.rxcam.R;
import com.dallatia.rxcam.customwidget.HeadLayout;

import java.util.ArrayList;

import unnamed.UserItemClickListener;
import unnamed.UserFinishListener;
import unnamed.UserHandler;
import unnamed.UserListAdapter;
import unnamed.DeviceManager;
import unnamed.DeviceInfo;
import unnamed.DeviceApi;

public class ConfUserActivity extends AppBaseActivity
{
  private static final String TAG = ConfUserActivity.class.getSimpleName();
  private UserListAdapter userAdapter;
  private ListView userListView;
  /**
   * Replaced on each successful load and null before the first one; read by others through
   * getUserList.
   */
  private ArrayList userList;
  private DeviceInfo device;
  public DeviceApi userManager;
  private DeviceManager deviceManager;

  private Handler handler;

  /**
   * Returns 0 when the device init is negative or no list comes back, and 1 otherwise, including
   * when userManager is null. device must be set. The adapter is created and attached only once,
   * so later reloads reuse it and tell it of the new list.
   */
  private int initConfUserDatas()
  {
    if (userManager != null)
    {
      if (userManager.initUserParameter(this.device.getDvrId()) < 0)
        return 0;
      this.userList = userManager.getUserParameter(this.device.getDvrId());
      if (this.userList == null)
        return 0;
      if (this.userAdapter == null)
      {
        this.userAdapter = new UserListAdapter(this, this);
        this.userListView.setAdapter(this.userAdapter);
      }
      this.userAdapter.notifyDataSetChanged();
    }
    return 1;
  }

  private void initDevice()
  {
    // The handler is built in onCreate, which Android runs before onResume calls refreshView.
    this.handler = new UserHandler(this);
    if (this.deviceManager == null)
      this.deviceManager = DeviceManager.getInstance(this);
    if (this.userManager == null)
      this.userManager = DeviceApi.getInstance();
    Intent localIntent = getIntent();
    if (localIntent != null)
    {
      Bundle localBundle = localIntent.getExtras();
      if (localBundle != null)
      {
        String name = localBundle.getString("devicename");
        if (name != null)
          device = this.deviceManager.getEyeHomeDeviceByDevName(name);
      }
    }
  }

  private void initView()
  {
    userListView = ((ListView)findViewById(R.id.user_item_listview));
    // The click listener is set before any adapter exists; initConfUserDatas attaches the adapter
    // later.
    userListView.setOnItemClickListener(new UserItemClickListener(this));
  }

  private void refreshView()
  {
    if ((this.device != null) && (this.device.isLogined()))
    {
      handler.sendEmptyMessage(1108);
    }
    else
    {
      Toast.makeText(this, R.string.please_login_1st, Toast.LENGTH_SHORT).show();
    }
  }

  private void setHeadListener()
  {
    HeadLayout localHeadLayout = (HeadLayout)findViewById(R.id.conf_user_activity_layout);
    localHeadLayout.setTitle(R.string.prompt_configure, R.string.prompt_user, 0);
    localHeadLayout.leftLayout.setOnClickListener(new UserFinishListener(this));
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig)
  {
    super.onConfigurationChanged(newConfig);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    requestWindowFeature(1);
    setContentView(R.layout.conf_user);
    // initView runs before initDevice; both must finish before initConfUserDatas, which needs
    // userListView and device.
    initView();
    initDevice();
    setHeadListener();
  }

  @Override
  protected void onDestroy()
  {
    ActivityStack.removeActivity(this);
    super.onDestroy();
  }

  @Override
  protected void onResume()
  {
    ActivityStack.addActivity(this);
    // Because this runs on every resume, coming back to the screen requests the list again while
    // the device is logged in.
    refreshView();
    super.onResume();
  }
  /**
   * May return null when no list has been loaded yet.
   */
  public static ArrayList getUserList(ConfUserActivity activity) {
    return activity.userList;
  }

  public static DeviceInfo getDevice(ConfUserActivity activity) {
    return activity.device;
  }

  public static int invokeInitConfUserDatas(ConfUserActivity activity) {
    return activity.initConfUserDatas();
  }

}
