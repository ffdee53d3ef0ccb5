/*
 * Deletes the one video a long press picked. It removes the matching row from the videos table and
 * deletes the file under the database path. It then drops the entry from the records list, clears
 * the selection and redraws.
 */
package unnamed;

import android.content.DialogInterface;

import com.dallatia.rxcam.activity.RecordVideosActivity;

import java.io.File;

class DeleteVideoConfirmListener implements DialogInterface.OnClickListener{
	final RecordVideosItemLongClickListener owner;
	final int position;
	DeleteVideoConfirmListener(RecordVideosItemLongClickListener owner,int position){
		this.owner = owner;
		this.position = position;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
    	// The name is read before the record is removed below, and position must still point at
    	// the same record as when the dialog opened.
    	final String videoName = RecordVideosActivity.getRecords(owner.activity).get(position).get(0);
    	if(RecordVideosActivity.getDatabase(owner.activity)!=null){
	        String sqlStr = "delete from " + "videos" + " where devicename='"
	        		+ AppUtils.sqliteEscape(RecordVideosActivity.getDeviceName(owner.activity)) + "' AND videoname=?";
	        RecordVideosActivity.getDatabase(owner.activity).execSQL(sqlStr, new Object[]{videoName});
    	}
    	final File file = new File(RecordVideosActivity.getDbPath(owner.activity)+ videoName);
    	if (file.exists()) {
    		file.delete();
    	}
    	RecordVideosActivity.getRecords(owner.activity).remove(position);
    	RecordVideosActivity.getSelectedItems(owner.activity).clear();
    	RecordVideosActivity.getListAdapter(owner.activity).notifyDataSetChanged();

	}
}
