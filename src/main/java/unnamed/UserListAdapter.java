/*
 * Adapter for the user list on ConfUserActivity that reads the activity's user list on every call
 * instead of keeping its own copy. Each row shows a user's name, stored as bytes and turned into
 * text by AppUtils.byteToUTF8Str. Rows reuse inflated views through UserViewHolder tags.
 */
package unnamed;

import com.dallatia.rxcam.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dallatia.rxcam.activity.ConfUserActivity;
import com.dallatia.rxcam.viewdata.ConfUserData;

public class UserListAdapter extends BaseAdapter{

	final ConfUserActivity activity;
	
	private LayoutInflater inflater;

	public UserListAdapter(ConfUserActivity activity, Context context) {
		this.activity = activity;
		inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		// A null user list counts as zero rows rather than causing a failure.
		return ConfUserActivity.getUserList(activity) == null ? 0 : ConfUserActivity.getUserList(activity).size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		UserViewHolder viewHolder = null;
		// Inflates and tags a new row only when no view is available to recycle.
		if (convertView == null) {
			convertView = inflater.inflate(2130903088, null);
			viewHolder = new UserViewHolder(this);	
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.user_name_textview);	
			convertView.setTag(viewHolder);		
		}else{
			viewHolder = (UserViewHolder) convertView.getTag();
		}
		
		// getView is only called for positions below getCount, so the list is not null here; each
		// element must be a ConfUserData.
		ConfUserData userData = (ConfUserData)ConfUserActivity.getUserList(activity).get(position);
		viewHolder.nameView.setText(AppUtils.byteToUTF8Str(userData.getUserName()));
		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
}
