/*
 * Holds a user row's name view so UserListAdapter can rebind recycled rows without a lookup.
 */
package unnamed;

import android.widget.TextView;

class UserViewHolder {

	final UserListAdapter adapter;
	
	TextView nameView;

	UserViewHolder(UserListAdapter adapter) {
		this.adapter = adapter;
	}
}
