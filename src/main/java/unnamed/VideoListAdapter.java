/*
 * List adapter for the recorded videos of the activity's device. Its constructor loads rows from
 * the videos table into the activity's shared records list, each row being the video name and then
 * the channel as text. getView binds these rows to reused views whose checkboxes follow the
 * activity's edit mode and selection. deleteVideoFile removes the selected rows at once, or hands
 * every row to a background thread that deletes its database entry and its file under the database
 * path.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.dallatia.rxcam.R;
import com.dallatia.rxcam.activity.RecordVideosActivity;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class VideoListAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private Context context;

	/**
	 * Shared with DeleteAllVideosThread and VideoCheckListener, which reach the activity's records
	 * and selection through it.
	 */
	final RecordVideosActivity activity;


	public VideoListAdapter(RecordVideosActivity paramActivity, Context paramContext) {
		this.activity = paramActivity;
		// Assigned before loadVideos runs, because that method may need it to initialise the
		// database path.
		this.context = paramContext;
		this.inflater = LayoutInflater.from(paramContext);
		loadVideos();
	}

	/**
	 * Deletes the rows that match both device and video name. The device name is escaped into the
	 * SQL text, while the video name is bound as an argument. Nothing happens when the activity
	 * has no database.
	 */
	final void deleteVideoDB(String paramString1, String paramString2) {
		if (RecordVideosActivity.getDatabase(this.activity) != null) {
			String str = "delete from videos where devicename='" + AppUtils.sqliteEscape(paramString1) + "' AND videoname=?";
			RecordVideosActivity.getDatabase(this.activity).execSQL(str, new Object[] { paramString2 });
		}
	}

	final void deleteVideoFile(String paramString) {
		File localFile = null;
		int i = 0;
		int k = 0;
		// "PART" deletes the selected rows at once on the calling thread, "ALL" hands the work to
		// DeleteAllVideosThread, and any other string does nothing.
		if ("PART".equals(paramString)) {
			int m = RecordVideosActivity.getSelectedItems(this.activity).size();
			if (m > 0) {
				int[] arrayOfInt = new int[m];
				Iterator localIterator = RecordVideosActivity.getSelectedItems(this.activity).iterator();
				while (localIterator.hasNext()) {
					arrayOfInt[k] = ((Integer) localIterator.next()).intValue();
					k++;
				}
				AppUtils.BubbleSort(arrayOfInt);
				// Indices are removed from the end of the sorted array. With selection {1, 3},
				// removing 3 before 1 keeps index 1 on the right record, whereas removing 1 first
				// would shift the old record 3 to index 2.
				int n = arrayOfInt.length - 1;
				while (n >= 0) {
					i = arrayOfInt[n];
					String str = (String) ((List) RecordVideosActivity.getRecords(this.activity).get(i)).get(0);
					deleteVideoDB(RecordVideosActivity.getDeviceName(this.activity), str);
					localFile = new File(RecordVideosActivity.getDbPath(this.activity) + str);
					if (localFile.exists())
						localFile.delete();
					RecordVideosActivity.getRecords(this.activity).remove(i);
					n--;
				}
			}
			// The selection is cleared even when it was empty, so no stored position outlives the
			// rows it named.
			RecordVideosActivity.getSelectedItems(this.activity).clear();
		}
		else if ("ALL".equals(paramString)) {
			new DeleteAllVideosThread(this).start();
		}
	}

	private boolean isFileExist(String paramString) {
		File localFile = new File(RecordVideosActivity.getDbPath(this.activity) + paramString);
		return localFile.exists();
	}

	private void loadVideos()
	{
		// A null or empty database directory is initialised first, from the stored context.
		if ((AppPaths.getEyehomedbdir() == null) || (AppPaths.getEyehomedbdir().equalsIgnoreCase("")))
			AppUtils.initDBPath(context);
		String str = "select channel,videoname from videos where devicename='" + AppUtils.sqliteEscape(RecordVideosActivity.getDeviceName(this.activity)) + "'";
		DvrDbManager localDvrDbManager = DvrDbManager.getInstance(this.activity);
		RecordVideosActivity.setDatabase(this.activity, localDvrDbManager.getSqlDB());
		Cursor localCursor = RecordVideosActivity.getDatabase(this.activity).rawQuery(str, null);
		// A null cursor or a query with no rows only shows the no-videos toast and leaves the
		// records as they were.
		if (localCursor == null) {
			Toast.makeText(this.activity, this.activity.getString(R.string.no_videos_load), Toast.LENGTH_SHORT)
					.show();
			return;
		}
		if (localCursor.getCount() == 0) {
			Toast.makeText(this.activity, this.activity.getString(R.string.no_videos_load), Toast.LENGTH_SHORT)
					.show();
			localCursor.close();
			return;
		}
		while (localCursor.moveToNext()) {
			List list = new LinkedList();
			// Each row keeps the video name at index 0 and the channel at index 1, the reverse of
			// the query's column order; getView and both delete paths read rows by these indices.
			String strChannel = String.valueOf(localCursor.getInt(0));
			list.add(localCursor.getString(1));
			list.add(strChannel);
			RecordVideosActivity.getRecords(this.activity).add(list);
		}
		localCursor.close();
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return RecordVideosActivity.getRecords(this.activity).size();
	}

	@Override
	public Object getItem(int paramInt) {
		// Returns the boxed position, not the record; callers that need the row must read the
		// records list.
		return Integer.valueOf(paramInt);
	}

	@Override
	public long getItemId(int paramInt) {
		return paramInt;
	}

	@Override
	public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
		VideoViewHolder localVideoViewHolder = null;
		if (paramView == null) {
			// A row is inflated only when no view is offered for reuse, and its holder is kept in
			// the view tag.
			paramView = this.inflater.inflate(R.layout.fragment_videos_list, null);
			localVideoViewHolder = new VideoViewHolder(this);
			localVideoViewHolder.nameView = ((TextView) paramView.findViewById(R.id.video_name));
			localVideoViewHolder.timeView = ((TextView) paramView.findViewById(R.id.video_time));
			localVideoViewHolder.deviceView = ((TextView) paramView.findViewById(R.id.video_device));
			localVideoViewHolder.checkBox = ((CheckBox) paramView.findViewById(R.id.CheckBox01));
			localVideoViewHolder.checkBox.setChecked(false);
			paramView.setTag(localVideoViewHolder);
		} else {
			localVideoViewHolder = (VideoViewHolder) paramView.getTag();
		}
		localVideoViewHolder.nameView.setText((CharSequence) ((List) RecordVideosActivity.getRecords(this.activity).get(paramInt)).get(0));
		localVideoViewHolder.timeView.setText(this.activity.getString(R.string.channel_time) + (String) ((List) RecordVideosActivity.getRecords(this.activity).get(paramInt)).get(1));
		localVideoViewHolder.deviceView.setText(RecordVideosActivity.getDeviceName(this.activity));
		// With an empty selection this uncheck can fire only the previous row's listener, which
		// then finds nothing to remove.
		if (RecordVideosActivity.getSelectedItems(this.activity).size() == 0)
			localVideoViewHolder.checkBox.setChecked(false);
		// The listener is replaced before the final setChecked, so that call reports this row's
		// position; since it sets exactly whether the position is selected, the callback leaves
		// the selection unchanged.
		localVideoViewHolder.checkBox.setOnCheckedChangeListener(new VideoCheckListener(this, paramInt));
		if (RecordVideosActivity.isEditMode(this.activity))
			localVideoViewHolder.checkBox.setVisibility(View.VISIBLE);
		else {
			localVideoViewHolder.checkBox.setVisibility(View.GONE);
		}
		localVideoViewHolder.checkBox.setChecked(RecordVideosActivity.getSelectedItems(this.activity).contains(paramInt));
		return paramView;
	}
}
