/*
 * Adapter for the favorite-selection list, whose rows are string resource ids stored in the
 * activity's selected-devices list. The constructor resets that list to exactly two entries,
 * device and single device. Each bound row shows its string as the label, hides the icon and takes
 * the resource id as its view id. FavoriteSelectItemClickListener later switches on that view id.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallatia.rxcam.R;
import com.dallatia.rxcam.activity.FavoriteDeviceSelActivity;

public class FavoriteItemAdapter extends BaseAdapter {
	final FavoriteDeviceSelActivity activity;

	private LayoutInflater inflater;

	public FavoriteItemAdapter(FavoriteDeviceSelActivity activity,
			Context context) {
		this.activity = activity;
		inflater = LayoutInflater.from(context);
		FavoriteDeviceSelActivity.getSelectedDevices(activity).clear();
		FavoriteDeviceSelActivity.getSelectedDevices(activity).add(R.string.device);
		FavoriteDeviceSelActivity.getSelectedDevices(activity).add(R.string.single_dev);
	}

	@Override
	public int getCount() {
		return FavoriteDeviceSelActivity.getSelectedDevices(activity).size();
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
		FavoriteViewHolder holder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.favorite_device_item, null);
			holder = new FavoriteViewHolder(this);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.favorite_item_icon);
			holder.labelView = (TextView) convertView
					.findViewById(R.id.favorite_item_label);
			convertView.setTag(holder);
		} else {
			holder = (FavoriteViewHolder) convertView.getTag();
		}

		// The view id is set on every bind, so a recycled row always matches the item it now
		// shows; row 1, for example, gets R.string.single_dev.
		convertView.setId((Integer) FavoriteDeviceSelActivity.getSelectedDevices(activity).get(position));
		holder.iconView.setVisibility(View.GONE);
		holder.labelView.setText(((Integer) FavoriteDeviceSelActivity.getSelectedDevices(activity).get(position)).intValue());
		return convertView;
	}

}
