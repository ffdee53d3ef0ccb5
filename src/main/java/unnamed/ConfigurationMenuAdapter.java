/*
 * List adapter for the configuration menu, whose rows come from a list owned by
 * ConfigurationActivity rather than by the adapter itself. The constructor empties that shared
 * list and refills it with seven strings read from resources. getCount and getView both read the
 * same list, and ConfigurationItemClickListener turns the row positions into screen launches. Rows
 * reuse recycled views through ConfigurationMenuViewHolder tags.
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

import com.dallatia.rxcam.activity.ConfigurationActivity;

public class ConfigurationMenuAdapter extends BaseAdapter{

	final ConfigurationActivity activity;
	
	private LayoutInflater inflater;
	
    public ConfigurationMenuAdapter(ConfigurationActivity activity,Context context) {
    	this.activity = activity;
        // Clearing first keeps the menu at seven entries even if the activity builds the adapter
        // more than once, instead of appending duplicates.
        ConfigurationActivity.getMenuItems(activity).clear();
		inflater = LayoutInflater.from(context);
		ConfigurationActivity.getMenuItems(activity).add(activity.getString(2131493115));
		ConfigurationActivity.getMenuItems(activity).add(activity.getString(2131493116));
		ConfigurationActivity.getMenuItems(activity).add(activity.getString(2131493117));
		ConfigurationActivity.getMenuItems(activity).add(activity.getString(2131493118));
		ConfigurationActivity.getMenuItems(activity).add(activity.getString(2131493119));
		ConfigurationActivity.getMenuItems(activity).add(activity.getString(2131493120));
		ConfigurationActivity.getMenuItems(activity).add(activity.getString(2131493121));
    }

    public int getCount() {
        return ConfigurationActivity.getMenuItems(activity).size();
    }

    /**
     * Returns the position itself, not the label; code that needs the text must read the
     * activity's list.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ConfigurationMenuViewHolder viewHolder = null;        
        // A row view is inflated only when the list has none to recycle; its holder is stored as
        // the tag so later binds skip the findViewById lookups.
        if(convertView == null) {   
            convertView = inflater.inflate(2130903073, null);
            viewHolder = new ConfigurationMenuViewHolder(this);                        
            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.item_conf_livemode_icon);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.item_conf_livemode_name_textview);
            // The icon is hidden at inflation and nothing shows it again, so every row displays
            // text only.
            viewHolder.iconView.setVisibility(View.GONE);
            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (ConfigurationMenuViewHolder) convertView.getTag();
        }
                
        // Each element is cast to String, so the shared list must hold only strings.
        viewHolder.nameView.setText((String)ConfigurationActivity.getMenuItems(activity).get(position));
        
        return convertView;
    }
}
