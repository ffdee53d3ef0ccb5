/*
 * Takes a snapshot of every in-use slot on the current page in the background and records each
 * saved image in the images table. It flags the activity as capturing and collects each used
 * slot's dvr id, channel, device name and file name into a packed array. It then takes one
 * snapshot per entry between the capture and release calls, clears the flag, and posts message 501
 * only if at least one snapshot was saved.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import com.dallatia.rxcam.activity.LiveActivity;

/**
 * 截图保存线程
 * 
 */
public class SnapshotSaveThread extends Thread{
	final LiveActivity activity;
	final SQLiteDatabase database;
	public SnapshotSaveThread(LiveActivity activity, SQLiteDatabase database)
	{
		super();
		this.activity = activity;
		this.database = database;
	}
	
    @Override
    public void run() {
    	LiveActivity.setCapturing(this.activity, true);
    	DeviceApi.snapshotCapture();
    	int beginIndex = LiveActivity.getPageStartIndex(activity);
    	int length = LiveActivity.getViewCountPerPage(activity);
    	// There is one record per view on the page, and used slots fill it from the front. For
    	// example, if only the page's second and fourth slots are used, they fill records 0 and 1,
    	// and the rest stay unselected.
    	RecordInfo[] arrRecInfo = new RecordInfo[length];
    	for(int i=0; i<length; i++){
    		arrRecInfo[i] = new RecordInfo();
    	}
        int index = 0;
    	for(int i=beginIndex; i<beginIndex+length; i++){
    		PlaybackState info = (PlaybackState) LiveActivity.getPlaybackStates(activity).get(i);
    		if(info.isUsed()&&activity.deviceApi!=null){
    			// The record's index and count fields hold the dvr id and the channel.
    			arrRecInfo[index].index = info.getDvrId();
    			arrRecInfo[index].count = info.getChannel();
    			arrRecInfo[index].name = info.getDeviceName();
    			// The image file name is built from "IMAGE" and the slot's global index.
    			arrRecInfo[index].imageName = AppUtils.getMediaFileName(
    					"IMAGE",
                        String.valueOf(i));
    			arrRecInfo[index].selected = true;
    			index++;
    			
    		}
    	}
    	
    	int count = 0;
        for (int i = 0; i < length; i++) {
            if (arrRecInfo[i].selected) // selected
            {
                int dvrId = arrRecInfo[i].index;

                int ret = DeviceApi.snapshot(
                        dvrId,
                        arrRecInfo[i].count,
                        AppPaths.getSnapshotImageDir()
                                + arrRecInfo[i].imageName,
                        1);
                // Only a positive return counts as saved. The channel is stored one-based, so
                // channel 0 is written as 1.
                if (ret > 0) {
                    String sql = "insert into images values(null, '"
                            + AppUtils
                                    .sqliteEscape(arrRecInfo[i].name)
                            + "', '"
                            + (arrRecInfo[i].count + 1)
                            + "', '"
                            + arrRecInfo[i].imageName + "')";
                    database.execSQL(sql);
                    count++;
                }
            }
        }
        DeviceApi.releaseSnapshotCapture();
        LiveActivity.setCapturing(this.activity, false);
        if (count > 0 && this.activity.getHandler()!=null) {
            this.activity.getHandler().sendEmptyMessage(501);
        }
    }
}
