/*
 * List adapter that shows one row per label of a ConfCopyChannelActivity, each row with a name and
 * a check box. The activity's label list gives the row count and the text. The activity's
 * selected-items collection of row positions decides whether each box is checked. The check
 * listener attached to each row writes changes back into that collection.
 */
package unnamed;

import com.dallatia.rxcam.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dallatia.rxcam.activity.ConfCopyChannelActivity;

public class ConfCopyChannelAdapter extends BaseAdapter {

	final ConfCopyChannelActivity activity;
	
    private Context context;
    private LayoutInflater inflater;
    
    public ConfCopyChannelAdapter (ConfCopyChannelActivity activity, Context context) {
    	super();
    	this.activity = activity;
    	this.context = context;
    	inflater = LayoutInflater.from(this.context);
    }
    
	@Override
	public int getCount() {
		return ConfCopyChannelActivity.getLabels(activity).size();
	}

	@Override
	public Object getItem(int position) {
		// The item is just its position; the label itself is read from the activity in getView.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ConfCopyChannelViewHolder holder;
        
		if (convertView == null) {
			// Rows are inflated without a parent, so layout parameters from the list are not
			// applied during inflation.
			convertView = inflater.inflate(R.layout.layout_conf_other_channel_item, null);    
			holder = new ConfCopyChannelViewHolder(this);
			holder.nameView = (TextView)convertView.findViewById(R.id.conf_copy_channel_item_name);
			holder.checkBox = (CheckBox)convertView.findViewById(R.id.conf_copy_channel_item_checkbox);
			
			// The holder is kept as the view tag so recycled rows skip the findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (ConfCopyChannelViewHolder)convertView.getTag();
		}
		
		holder.nameView.setText((CharSequence)ConfCopyChannelActivity.getLabels(activity).get(position));

		// A new listener is set before setChecked so that the resulting change event uses this
		// row's position rather than the old position of a recycled row. That listener only adds
		// when the position is absent and only removes when it is present, so applying the current
		// state leaves the selection unchanged.
		holder.checkBox.setOnCheckedChangeListener(new ConfCopyChannelCheckListener (this, position));
		
		// Boxing position to Integer makes contains compare by value; for example, row 3 is
		// checked when 3 is in the collection.
		holder.checkBox.setChecked(ConfCopyChannelActivity.getSelectedItems(activity).contains((Integer)position));
		
		return convertView;
	}

}
