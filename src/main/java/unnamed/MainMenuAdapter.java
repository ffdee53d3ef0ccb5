/*
 * Backs the main menu with eight fixed entries held on MainActivity: a list of title strings and a
 * parallel list of image resource ids. getView shows the image and title at the same position and
 * also sets the image id as the row's view id. MainMenuItemClickListener switches on that view id
 * to open a screen. getCount reads the shared title list, so the constructor must fill it before
 * the list is drawn.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallatia.rxcam.activity.MainActivity;

public class MainMenuAdapter extends BaseAdapter {
	
	final MainActivity mainActivity;
	private LayoutInflater inflater;
	
	public MainMenuAdapter(MainActivity activity, Context context) {
		mainActivity = activity;
		// Both lists are cleared first, so building a new adapter does not append a second set of
		// eight entries.
		MainActivity.getDeviceList(activity).clear();
		MainActivity.getFavoriteList(activity).clear();
		inflater = LayoutInflater.from(context);
		// Titles and images are matched by index: the nth title must be added in the same order as
		// the nth image, or a row shows the wrong icon and opens the wrong screen.
		MainActivity.getDeviceList(activity).add(activity.getString(2131492864));
		MainActivity.getDeviceList(activity).add(activity.getString(2131492865));
		MainActivity.getDeviceList(activity).add(activity.getString(2131492866));
		MainActivity.getDeviceList(activity).add(activity.getString(2131492867));
		MainActivity.getDeviceList(activity).add(activity.getString(2131492868));
		MainActivity.getDeviceList(activity).add(activity.getString(2131492869));
		MainActivity.getDeviceList(activity).add(activity.getString(2131492870));
		MainActivity.getDeviceList(activity).add(activity.getString(2131492873));

		MainActivity.getFavoriteList(activity).add(2130837624);
		MainActivity.getFavoriteList(activity).add(2130837625);
		MainActivity.getFavoriteList(activity).add(2130837626);
		MainActivity.getFavoriteList(activity).add(2130837623);
		MainActivity.getFavoriteList(activity).add(2130837622);
		MainActivity.getFavoriteList(activity).add(2130837620);
		MainActivity.getFavoriteList(activity).add(2130837621);
		MainActivity.getFavoriteList(activity).add(2130837619);
	}

	@Override
	public int getCount() {
		// The title list sets the row count, so the image list must be at least as long for
		// get(position) in getView to succeed.
		return MainActivity.getDeviceList(mainActivity).size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the title.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MainMenuViewHolder holder;
		// A new row is inflated and its holder is stored in the tag; recycled rows reuse the
		// holder to skip findViewById.
		if(convertView == null){
			convertView = inflater.inflate(2130903073, null);
			holder = new MainMenuViewHolder(this);
			holder.icon = (ImageView)convertView.findViewById(2131165500);
			holder.title = (TextView)convertView.findViewById(2131165501);
			convertView.setTag(holder);
		}else{
			holder = (MainMenuViewHolder)convertView.getTag();
		}
		// the view id selects the activity in the click listener, so recycled views need it updated too
		convertView.setId(MainActivity.getFavoriteList(mainActivity).get(position));
		holder.icon.setImageResource(MainActivity.getFavoriteList(mainActivity).get(position));
		holder.title.setText(MainActivity.getDeviceList(mainActivity).get(position));
		return convertView;
	}

	
}
