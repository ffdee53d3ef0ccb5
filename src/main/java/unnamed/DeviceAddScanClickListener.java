package unnamed;

import com.dallatia.rxcam.R;
import android.content.Intent;
import android.view.View;

import com.dallatia.rxcam.activity.DeviceAddActivity;
import com.dallatia.rxcam.decode.CaptureActivity;

public class DeviceAddScanClickListener implements View.OnClickListener{
	
	final DeviceAddActivity activity;
	
	public DeviceAddScanClickListener(DeviceAddActivity activity){
		this.activity = activity;
	}

	/**
	 * Every scan icon opens the capture screen with request code 100. scan_id is 10002 for
	 * the DDNS id, 10001 for IP and 10003 for the push id. Any other view id sends no scan_id.
	 */
	public void onClick(View v) {
		Intent intent = new Intent(activity, CaptureActivity.class);
		switch(v.getId()){
		case R.id.imagescan_ddnsid:
			intent.putExtra("scan_id", 10002);
			break;
		case R.id.imagescan_ip:
			intent.putExtra("scan_id", 10001);
			break;
		case R.id.imagescan_pushid:
			intent.putExtra("scan_id", 10003);
			break;
		default:
			break;
		}
		activity.startActivityForResult(intent, 100);
	}
}
