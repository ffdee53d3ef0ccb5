/*
 * Screen where a new password is typed twice, with both fields capped at six characters. The
 * header's right button submits through UpdatePasswdSubmitListener, and its left button cancels.
 * The listener, task and handler classes drive the screen through the static accessors: they store
 * passwd, show and dismiss the done or fail dialog, and set backDisabled and updateSucceeded.
 * processUpdataPasswd then returns the password to the caller and finishes.
 */
package com.dallatia.rxcam.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.dallatia.rxcam.R;
import com.dallatia.rxcam.customwidget.HeadLayout;

import java.util.Timer;

import unnamed.UpdatePasswdCancelListener;
import unnamed.UpdatePasswdHandler;
import unnamed.UpdatePasswdRetryTask;
import unnamed.UpdatePasswdSubmitListener;
import unnamed.UpdatePasswdTimeoutTask;

public class UpdatePasswdActivity extends AppBaseActivity {
    private static final String className = 
            UpdatePasswdActivity.class.getSimpleName();
    private EditText passwordInput;
    private EditText confirmInput;
    private TextView tipView;
    private int dvrId = 0;
    private Handler handler;
    private AlertDialog.Builder dialogBuilder;
    private AlertDialog noticeDialog;
    private String passwd;
    /**
     * Static, so this flag and updateSucceeded are shared by every instance and keep their values
     * after an instance is destroyed; a new screen starts with whatever the last one left.
     */
    private static boolean backDisabled;
    private static boolean updateSucceeded;
    /**
     * Overwritten in onCreate from the "source" extra, where a missing key yields 0 rather than
     * -1.
     */
    private int source = -1;
    private int pwdReqCode;
    private int playReqCode;
    private String deviceName;
    private int channel;
    /**
     * A source equal to this value gets RESULT_OK; any other source takes the longer reply path in
     * processUpdataPasswd.
     */
    private final int settingsSource = 107;

    private void initHeadListener() {
        HeadLayout headView = (HeadLayout) findViewById(
                R.id.headview_update_passwd);
        headView.setTitle(R.string.back,
                R.string.btn_setting_updatepswd,
                R.string.update_passwd_save);
        headView.leftLayout
                .setOnClickListener(new UpdatePasswdCancelListener(this));
        headView.subtitleLayout
                .setOnClickListener(new UpdatePasswdSubmitListener(this));
    }

    private void initView() {
        passwordInput = (EditText) findViewById(R.id.password_inputset);
        confirmInput = (EditText) findViewById(R.id.comfirm_pswd_input);
        confirmInput
                .setFilters(new InputFilter[] { new InputFilter.
                        LengthFilter(6) });
        passwordInput
                .setFilters(new InputFilter[] { new InputFilter.
                        LengthFilter(6) });
        tipView = (TextView) findViewById(R.id.update_pswd_tipview);
        dialogBuilder = new AlertDialog.Builder(this)
                .setTitle(R.string.update_passwd_tip);
    }

    /**
     * Intent.putExtras copies the bundle's current contents, so the first call carries only passwd
     * and the second call adds the play request code, device name and channel. For a non-settings
     * source, pwdReqCode itself is sent as the result code, and the caller reads it as resultCode.
     */
    private void processUpdataPasswd() {
        Intent data = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("passwd", passwd);
        data.putExtras(bundle);
        
        if (source == settingsSource) {
            setResult(Activity.RESULT_OK, data);    
        } else {
            bundle.putInt("playReqCode", playReqCode);
            bundle.putString("devicename", deviceName);
            bundle.putInt("channel", channel);
            data.putExtras(bundle);
            setResult(pwdReqCode, data);   
        }
        
        
        finish();
    }

    /**
     * Reuses the one builder, changing only its message, and keeps the shown dialog so hideNotice
     * can dismiss it. UpdatePasswdRetryTask runs 2000 ms later on a new Timer created for each
     * call.
     */
    private void showDoneNotice() {
        dialogBuilder.setMessage(getResources()
                .getString(R.string.update_passwd_done) + "\n\n");
        noticeDialog = dialogBuilder.show();
        (new Timer()).schedule(new UpdatePasswdRetryTask(this), 2000L);
    }

    /**
     * Same steps as showDoneNotice with the failure text, scheduling UpdatePasswdTimeoutTask after
     * 2000 ms.
     */
    private void showFailNotice() {
        dialogBuilder.setMessage(getResources().getString(
                R.string.update_passwd_fail) + "\n\n");
        noticeDialog = dialogBuilder.show();
        (new Timer()).schedule(new UpdatePasswdTimeoutTask(this), 2000L);
    }

    private void hideNotice() {
        // noticeDialog is only set by showDoneNotice or showFailNotice, so one of them must run
        // before this.
        noticeDialog.dismiss();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_update_passwd);
        // The screen must be started with extras; a null bundle throws here, and any missing int
        // extra reads as 0.
        Bundle bundle = getIntent().getExtras();
        source = bundle.getInt("source");
        dvrId = bundle.getInt("dvrId");
        pwdReqCode = bundle.getInt("pwdReqCode");
        playReqCode = bundle.getInt("playReqCode");
        deviceName = bundle.getString("devicename");
        channel = bundle.getInt("channel");
        initView();
        initHeadListener();
        // Created after the views, so the handler's accessors find the inputs and tip view already
        // bound.
        handler = new UpdatePasswdHandler(this);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    protected void onResume() {
        ActivityStack.addActivity(UpdatePasswdActivity.this);
        super.onResume();
    }

    public void onBackPressed() {
        // While backDisabled is set, the back key does nothing.
        if (backDisabled == false) {
            super.onBackPressed();
        }
    }

    protected void onDestroy() {
        ActivityStack.removeActivity(this);
        super.onDestroy();
    }

    // Accessors used by the listener, task and handler classes

    public static Handler getHandler(UpdatePasswdActivity activity) {
        return activity.handler;
    }

    public static String setPasswd(UpdatePasswdActivity activity, String passwd) {
        activity.passwd = passwd;
        return passwd;
    }

    public static int getDvrId(UpdatePasswdActivity activity) {
        return activity.dvrId;
    }

    public static void callProcessUpdataPasswd(UpdatePasswdActivity activity) {
        activity.processUpdataPasswd();
    }

    /**
     * Writes the static flag for every instance, so no activity argument is taken.
     */
    public static boolean setBackDisabled(boolean disabled) {
        backDisabled = disabled;
        return disabled;
    }

    public static void callShowFailNotice(UpdatePasswdActivity activity) {
        activity.showFailNotice();
    }

    public static void callHideNotice(UpdatePasswdActivity activity) {
        activity.hideNotice();
    }

    public static boolean setUpdateSucceeded(boolean succeeded) {
        updateSucceeded = succeeded;
        return succeeded;
    }

    public static void callShowDoneNotice(UpdatePasswdActivity activity) {
        activity.showDoneNotice();
    }

    public static int getSource(UpdatePasswdActivity activity) {
        return activity.source;
    }

    public static boolean isUpdateSucceeded() {
        return updateSucceeded;
    }

    public static boolean isBackDisabled() {
        return backDisabled;
    }

    public static EditText getPasswordInput(UpdatePasswdActivity activity) {
        return activity.passwordInput;
    }

    public static EditText getConfirmInput(UpdatePasswdActivity activity) {
        return activity.confirmInput;
    }

    public static TextView getTipView(UpdatePasswdActivity activity) {
        return activity.tipView;
    }

    public static String getPasswd(UpdatePasswdActivity activity) {
        return activity.passwd;
    }
}
