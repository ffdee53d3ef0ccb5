/*
 * Timer task that posts message code 108 to the live activity's handler, carrying the stored DDNS
 * id under the key "ddnsid". It sends nothing if the activity has no handler when it runs.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.dallatia.rxcam.activity.LiveActivity;

/**
 * 发送ddnsid状态更新消息的任务
 * 
 *
 */
public class DdnsIdMessageTask extends DdnsTimerTask{
	final LiveActivity activity;
	public DdnsIdMessageTask(LiveActivity activity, String ddnsid)
	{
		super(ddnsid);
		this.activity = activity;
	}
	
    @Override
    public void run() {
    	String ddnsid = getDdnsid();
        if(this.activity.getHandler()!=null){
            Message msg = activity.getHandler().obtainMessage();
            msg.what = 108;
            Bundle b = new Bundle();
            b.putString("ddnsid",ddnsid);
            msg.setData(b);
            activity.getHandler().sendMessage(msg);
        }
    }
}
