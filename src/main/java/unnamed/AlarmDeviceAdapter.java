/*
 * Supplies one row per entry in the alarm manager activity's device list, reading that list and
 * the device manager through the activity's static accessors on every call. Each row is inflated
 * once, and its child views are cached in a holder stored as the row's tag, so recycled rows skip
 * the lookups. A row shows the device name, then either its IP or its push id, an online or
 * offline icon, and a push switch whose changes go to the activity's shared listener.
 */
package unnamed;

import com.dallatia.rxcam.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallatia.rxcam.activity.AlarmManagerActivity;
import com.dallatia.rxcam.customwidget.Switch;

public class AlarmDeviceAdapter extends BaseAdapter {
    final AlarmManagerActivity activity;
    
    private LayoutInflater inflater;  //得到一个LayoutInflater用来导入布局

    public AlarmDeviceAdapter(AlarmManagerActivity activity, Context context){
        super();
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The count is read from the activity's list on every call, so notifyDataSetChanged must
        // be called after that list changes.
        return AlarmManagerActivity.getDeviceList(this.activity).size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SwitchItemViewHolder holder = null;
        if (convertView == null){
            convertView = inflater.inflate(R.layout.item_of_alarm_section,null);
            holder = new SwitchItemViewHolder(this);
            holder.icon = (ImageView) convertView.findViewById(R.id.iconImageView);
            holder.title = (TextView) convertView.findViewById(R.id.titleTextView);
            holder.subtitle = (TextView) convertView.findViewById(R.id.subtitleTextView);
            holder.toggle = (Switch) convertView.findViewById(R.id.toggleSwitch);
            convertView.setTag(holder);
        } else {
            holder = (SwitchItemViewHolder) convertView.getTag();
        }
        // The row position is stored on the switch so the shared checked-change listener can tell
        // which device was toggled.
        holder.toggle.setTag(position);
        // The list holds device names, so the name at this position is looked up to get the full
        // device record.
        DeviceInfo device = AlarmManagerActivity.getDeviceManager(this.activity).getEyeHomeDeviceByDevName((String) AlarmManagerActivity.getDeviceList(this.activity).get(position));
        holder.title.setText(device.getDeviceName());
        // Devices that use a DDNS id show their push id, and all others show their IP address.
        if (device.isUseDDNSid() == false)
        	holder.subtitle.setText(this.activity.getString(R.string.device_mgr_pop_DeviceIP) + ":" + device.getDeviceIP());
        else
        	holder.subtitle.setText(this.activity.getString(R.string.push_ddns) + ":" + device.getPushId());
         
        if (device.isLogined())
			holder.icon.setBackgroundResource(R.drawable.online);	
		else
			holder.icon.setBackgroundResource(R.drawable.offline);
        
        // While the wait dialog is showing, the switch keeps its current state instead of being
        // reset to the stored push flag.
        if (!(AlarmManagerActivity.getWaitDialog(this.activity)).isShowing())
        	holder.toggle.setChecked(device.isUsedPush());
        holder.toggle.setOnCheckedChangeListener(this.activity.checkedChangeListener);
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
