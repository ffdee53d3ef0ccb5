/*
 * Lists one row per device from parallel arrays on RecordManagerActivity (names, record counts,
 * IPs, DDNS ids and ports), all indexed by the same position. Each row shows the name and record
 * count, then either the DDNS id or the IP and port.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dallatia.rxcam.activity.RecordManagerActivity;

public class RecordManagerAdapter extends BaseAdapter {
	final RecordManagerActivity activity;
	private LayoutInflater inflater;
	/**
	 * 公有构造器
	 */
	public RecordManagerAdapter(RecordManagerActivity activity,Context context) {
		this.activity = activity;
		inflater = LayoutInflater.from(context);
	}
	/**
	 * 返回表格行总数
	 */
	@Override
	public int getCount() {
		// A null name array gives 0 rows; the other arrays must be at least as long as the name
		// array, because getView indexes them all by the same position.
		return RecordManagerActivity.getDeviceNames(activity)!=null?RecordManagerActivity.getDeviceNames(activity).length:0;
	}
	/**
	 * 返回表格行ID
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}
	/**
	 * 返回表格行ID
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * 返回表格内容
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecordManagerViewHolder holder;
		if(convertView==null){
			convertView = inflater.inflate(2130903079, null);
			holder = new RecordManagerViewHolder(this);
			holder.nameText = (TextView) convertView.findViewById(2131165521);
			holder.titleText = (TextView) convertView.findViewById(2131165522);
			holder.sizeText = (TextView) convertView.findViewById(2131165523);
			holder.countText = (TextView) convertView.findViewById(2131165524);
			convertView.setTag(holder);
		}else{
			holder = (RecordManagerViewHolder) convertView.getTag();
		}
		holder.nameText.setText(RecordManagerActivity.getDeviceNames(activity)[position]);
		holder.countText.setText(RecordManagerActivity.getRecordCounts(activity)[position]+" "+ activity.getString(2131492928));
		// A null IP is replaced inside the activity's own array with a string resource, so the
		// replacement stays for later redraws.
		if(RecordManagerActivity.getDeviceIps(activity)[position]==null){
			RecordManagerActivity.getDeviceIps(activity)[position] = activity.getResources().getString(2131492923);
		}
		// A non-empty DDNS id wins: it is shown and the port slot is blanked. Otherwise the IP is
		// shown, and the port only when it is positive, so a port of 0 shows as a blank.
		if(RecordManagerActivity.getDdnsIds(activity)[position]!=null&&!RecordManagerActivity.getDdnsIds(activity)[position].equals("")){
			holder.titleText.setText(" "+ RecordManagerActivity.getDdnsIds(activity)[position]);
			holder.sizeText.setText(" ");

		}else{
			holder.titleText.setText(" "+ RecordManagerActivity.getDeviceIps(activity)[position]);
			if(RecordManagerActivity.getDevicePorts(activity)[position] > 0){
				holder.sizeText.setText(" "+ RecordManagerActivity.getDevicePorts(activity)[position]);
			}else {
				holder.sizeText.setText(" ");
			}
		}

		return convertView;
	}
	
}
