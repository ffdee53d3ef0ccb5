/*
 * Main-thread handler for the device-add screen that turns login and connection events into UI
 * changes, and ignores messages once the activity is gone. Message 601 hands the login result to a
 * LoginThread, which posts 602, 604, 605 or 611 back through the activity's add-device handler.
 * The other codes dismiss the progress dialog, log devices out and update each device's login and
 * connect state. They change the status text only when the event's device id (arg2) matches the
 * screen's current device.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dallatia.rxcam.R;
import com.dallatia.rxcam.activity.DeviceAddActivity;

import java.lang.ref.WeakReference;

public class DeviceAddHandler extends Handler {
	/**
	 * The weak reference keeps a queued message from holding a finished activity in memory.
	 */
	WeakReference activityRef;
	public DeviceAddHandler(DeviceAddActivity busy){  
        this.activityRef = new WeakReference(busy);  
    }  
	
	@Override  
    public void handleMessage(Message msg) {  
        DeviceAddActivity busy = (DeviceAddActivity)this.activityRef.get();  
        if(busy != null){  
        	// The "close" extra, false by default, decides whether 602 and 611 dismiss the
        	// progress dialog; 605 and 606 dismiss it whatever its value.
        	boolean isCloseDialog = msg.getData().getBoolean("close", false);
        	switch (msg.what) {
        	    // login result arrived, handled on a worker thread
        	    case 601:
				{
					// arg2 carries the device id in every case that uses one. "res" is the login
					// result code that LoginThread branches on.
					int dvrId = msg.arg2;
					int threadAction = msg.getData().getInt("res");
					
					LoginThread loginThread = new LoginThread(this, threadAction, busy, dvrId);
					loginThread.start();
					
					break;
				}
        	    // login failed or connection state changed, arg1 holds the status code
        	    case 602:					
					if(isCloseDialog && DeviceAddActivity.getProgressDialog(busy) != null 
					  && DeviceAddActivity.getProgressDialog(busy).isShowing())
		        		DeviceAddActivity.getProgressDialog(busy).dismiss();
		        	
		        	// dev is null when no device has this id, so each logout below checks it
		        	// first.
		        	DeviceInfo dev;
		        	dev = DeviceAddActivity.getDeviceManager(busy).getEyeHomeDeviceByDvrID(msg.arg2);
		        	{		        	
		        		// Password, user-name and max-user errors log the device out. Plain login
		        		// failure and connect start or fail only change the status text.
		        		if(msg.arg1 == NetMessageCode.NetMsgLoginPasswordError.getValue())
		        		{
		        			if(dev != null)
		        			{
		        				DeviceAddActivity.getDeviceManager(busy).deviceLogout(dev.getDvrId(), dev.isUseDDNSid(), dev.getP2pType(), dev.getDdnsid(), false);
		        			}
		        			if(DeviceAddActivity.getCurrentDevice(busy).getDvrId() == msg.arg2)
		        			{
		        				DeviceAddActivity.getLoginStatusText(busy).setText(R.string.password_error);
		        			}		        			
		        		}
		        		else if(msg.arg1 == NetMessageCode.NetMsgLoginNoUserName.getValue())
		        		{
		        			if(dev != null)
		        			{
		        				DeviceAddActivity.getDeviceManager(busy).deviceLogout(dev.getDvrId(), dev.isUseDDNSid(), dev.getP2pType(), dev.getDdnsid(), false);
		        			}
		        			if(DeviceAddActivity.getCurrentDevice(busy).getDvrId() == msg.arg2)
		        			{
		        				DeviceAddActivity.getLoginStatusText(busy).setText(R.string.username_error);
		        			}			        			
		        		}
		        		else if(msg.arg1 == NetMessageCode.NetMsgLoginFail.getValue())
		        		{
		        			if(DeviceAddActivity.getCurrentDevice(busy).getDvrId() == msg.arg2)
		        			{
		        				DeviceAddActivity.getLoginStatusText(busy).setText(R.string.disconnected);
		        			}			        					        			
		        		}
		        		else if(msg.arg1 == NetMessageCode.NetMsgOverMaxUser.getValue())
		        		{
		        			if(dev != null)
		        			{
		        				DeviceAddActivity.getDeviceManager(busy).deviceLogout(dev.getDvrId(), dev.isUseDDNSid(), dev.getP2pType(), dev.getDdnsid(), false);
		        			}
		        			if(DeviceAddActivity.getCurrentDevice(busy).getDvrId() == msg.arg2)
		        			{
		        				DeviceAddActivity.getLoginStatusText(busy).setText(R.string.overmaxuser_login_error);
		        			}		        			
		        		}	
		        		else if(msg.arg1 == NetMessageCode.NetMsgConnectStart.getValue())
		        		{
		        			if(DeviceAddActivity.getCurrentDevice(busy).getDvrId() == msg.arg2)
		        			{
		        				DeviceAddActivity.getLoginStatusText(busy).setText(R.string.loggingin);
		        			}		        			
		        		}
		        		else if(msg.arg1 == NetMessageCode.NetMsgConnectFail.getValue())
		        		{
		        			if(DeviceAddActivity.getCurrentDevice(busy).getDvrId() == msg.arg2)
		        			{
		        				DeviceAddActivity.getLoginStatusText(busy).setText(R.string.disconnected);
		        			}		        			
		        		}
		        		
		        		// This runs for every 602 code, connect start included. The record is
		        		// marked not logged in, with arg1 stored as its connect status.
		        		if(dev != null)
		        		{
		        			dev.setLogined(false);
		        			dev.setConnectStatus(msg.arg1);
		        		}
		        	}
					break;
        	    case 603:
        	    	// 603 only shows a long toast and touches no device state.
        	    	Toast.makeText(busy, R.string.set_device_mac, Toast.LENGTH_LONG).show();
        	    	break;
        	    // login succeeded
        	    case 604:
        	    	// LoginThread posts 604 after it has already marked the device logged in.
        	    	DeviceAddActivity.onLoginSuccessful(busy, msg.arg2);
        	    	break;
        	    // device logged out
        	    case 605:
        	    	if(DeviceAddActivity.getProgressDialog(busy) != null 
  					  && DeviceAddActivity.getProgressDialog(busy).isShowing())
  		        		DeviceAddActivity.getProgressDialog(busy).dismiss();
				
				// This reuses the dev variable declared under 602, which works because the whole
				// switch body is one scope; it is assigned here before use.
				dev = DeviceAddActivity.getDeviceManager(busy).getEyeHomeDeviceByDvrID(msg.arg2);
					if(dev != null)
					{
						DeviceAddActivity.getDeviceManager(busy).deviceLogout(dev.getDvrId(), dev.isUseDDNSid(), dev.getP2pType(), dev.getDdnsid(), false);
					}
				if(dev != null)
				{
					dev.setLogined(false);
					// 605 stores -1 as the connect status, not a message code.
					dev.setConnectStatus(-1);
				}
				if(DeviceAddActivity.getCurrentDevice(busy).getDvrId() == msg.arg2)
				{
					DeviceAddActivity.getLoginStatusText(busy).setText(R.string.click_link_dev);
				}
				break;
				
			case 606:
				// 606 only dismisses the progress dialog.
				if(DeviceAddActivity.getProgressDialog(busy) != null 
				  && DeviceAddActivity.getProgressDialog(busy).isShowing())
	        		DeviceAddActivity.getProgressDialog(busy).dismiss();
				break;
				
			case 611:
		        	if(isCloseDialog && DeviceAddActivity.getProgressDialog(busy) != null 
  					  && DeviceAddActivity.getProgressDialog(busy).isShowing())
  		        		DeviceAddActivity.getProgressDialog(busy).dismiss();
				
				// LoginThread posts 611 for result code 4.
				if(DeviceAddActivity.getCurrentDevice(busy).getDvrId() == msg.arg2)
				{		        				
					DeviceAddActivity.getLoginStatusText(busy).setText(R.string.loggin_error_check_imei);
				}
				break;
        	    // Unknown codes are ignored.
        	    default:
        	    	
        		break;
        	}  
        }  
    }
}
