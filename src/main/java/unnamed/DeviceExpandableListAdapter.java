/*
 * Feeds an ExpandableListView from a caller-owned list of DeviceGroup objects, inflating and
 * recycling rows through holder objects kept in each row's tag. Group rows look up the matching
 * DeviceInfo in DeviceManager by device name to fill in address, port and the connection icon.
 * Child rows come from each group's own child list. checkMode shows favorite checkboxes on
 * children and, together with requestCode set through setRequestCode, decides whether a logged-in
 * group's icon follows its expanded state.
 */
package unnamed;

import com.dallatia.rxcam.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * Adapter over a list of DeviceGroup entries, each holding MediaItem children; groups show
 * device address and login state, children show channel name and stop state.
 */
public class DeviceExpandableListAdapter extends BaseExpandableListAdapter {

    private static final String logTag = DeviceExpandableListAdapter.class
            .getSimpleName();
    /**
     * The caller's list is held by reference, not copied, so edits to it appear after
     * notifyDataSetChanged.
     */
    private List groups;
    private LayoutInflater inflater;
    private Context context;
    private DeviceManager deviceManager = null;
    /**
     * Boxed flag that is unboxed in both row-building methods, so it must not be null.
     */
    private Boolean checkMode;
    /**
     * Stays 0 until setRequestCode is called; only the values 2 and 5 change how group icons are
     * chosen.
     */
    private int requestCode;

    public DeviceExpandableListAdapter(Context ctx, List list, Boolean mode) {
        this.groups = list;
        this.context = ctx;
        this.inflater = LayoutInflater.from(ctx);
        this.checkMode = mode;
        this.deviceManager = DeviceManager.getInstance(context);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // A group or child position past the end yields null instead of an exception.
        if (this.groups == null || groups.size() <= groupPosition) {
            return null;
        }

        DeviceGroup device = (DeviceGroup) groups.get(groupPosition);
        List channelItems = device.getListChilds();
        if (channelItems == null || channelItems.size() <= childPosition) {
            return null;
        }

        return (MediaItem) channelItems.get(childPosition);
    }

    /**
     * The id is just the child position, which is why hasStableIds reports false.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder = null;
        // A row is inflated only when no recycled view is offered; the holder goes into the tag so
        // that later binds skip findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.device_camera_list, null);
            holder = new ChildViewHolder(this);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.camera_list_device_name);
            holder.statusIcon = (ImageView) convertView
                    .findViewById(R.id.camera_list_camera_status);
            convertView.setTag(holder);

        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        // The background is set on every bind because the row may be recycled. Even and odd
        // positions alternate: positions 0 and 2 get subdevice_bg1, and position 1 gets
        // subdevice_bg.
        if (childPosition % 2 == 0)
            convertView.setBackgroundResource(R.drawable.subdevice_bg1);
        else
            convertView.setBackgroundResource(R.drawable.subdevice_bg);
        MediaItem channel = (MediaItem) getChild(groupPosition,
                childPosition);
        holder.nameView.setText(channel.getName());
        // Stopped channels show camera_disable and all others show camera_enable.
        if (channel.isStop())
            holder.statusIcon.setBackgroundResource(R.drawable.camera_disable);
        else
            holder.statusIcon.setBackgroundResource(R.drawable.camera_enable);
        // The checkbox is looked up on each bind rather than cached in the holder. It is ticked
        // only when the favorite flag equals 1. When checkMode is off, its visibility is left
        // untouched.
        if (this.checkMode) {
            CheckBox favoriteCheck = (CheckBox) convertView.findViewById(R.id.camera_list_favorite_check);
            favoriteCheck.setVisibility(View.VISIBLE);
            favoriteCheck.setChecked(channel.getFavoriteFlag() == 1);
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int res = 0;
        // Unlike getChild, this does not guard the group position; a null child list counts as
        // zero children.
        DeviceGroup device = (DeviceGroup) groups.get(groupPosition);
        List channelItems = device.getListChilds();
        if (channelItems == null)
            res = 0;
        else
            res = channelItems.size();
        return res;
    }

    @Override
    public Object getGroup(int groupPosition) {
        if (groups == null || groups.size() <= groupPosition) {
            return null;
        }

        return (DeviceGroup) groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // A null list counts as having no groups.
        return groups != null ? groups.size() : 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
            View convertView, ViewGroup parent) {
        GroupViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.device_list, null);
            holder = new GroupViewHolder(this);
            holder.iconView = (ImageView) convertView
                    .findViewById(R.id.device_list_item_icon);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.device_list_item_name);
            holder.ipView = (TextView) convertView
                    .findViewById(R.id.device_list_item_ip);
            holder.portView = (TextView) convertView
                    .findViewById(R.id.device_list_item_port);
            holder.arrowIcon = (ImageView) convertView
                    .findViewById(R.id.device_list_item_arrow);
            holder.checkBox = (CheckBox) convertView
                    .findViewById(R.id.device_list_item_check);

            holder.checkBox.setSelected(false);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // Arrow and checkbox are hidden on every bind, so a recycled row never keeps them visible.
        holder.arrowIcon.setVisibility(View.GONE);
        holder.checkBox.setVisibility(View.GONE);

        DeviceGroup device = (DeviceGroup) getGroup(groupPosition);
        holder.nameView.setText(device.getDeviceName());
        // Favorite groups hide and clear the address and port, skip the DeviceManager lookup and
        // leave the icon as the recycled row had it. Other groups show both fields.
        if (device.isFavorite() == false) {
            holder.ipView.setVisibility(View.VISIBLE);
            holder.portView.setVisibility(View.VISIBLE);
            // The lookup result is used directly, so each group name must match a device known to
            // DeviceManager.
            DeviceInfo dev = deviceManager.getEyeHomeDeviceByDevName(device
                    .getDeviceName());
            // DDNS devices show the localized DDNS label, a colon and the id, with an empty port.
            // Other devices show their IP and numeric port.
            if (dev.isUseDDNSid()) {
                holder.ipView.setText(context.getString(R.string.text_ddns)
                        + ":" + dev.getDdnsid());
                holder.portView.setText("");
            } else {
                holder.ipView.setText(dev.getDeviceIP());
                holder.portView.setText(String.valueOf(dev.getDevicePort()));
            }

            // For a logged-in device, the icon tracks expansion (down when expanded, right when
            // collapsed) only if requestCode is 2 or 5 or checkMode is on; otherwise it is always
            // the right arrow. A device that is not logged in shows the connection-failed icon.
            if (dev.isLogined()) {
                if ((requestCode == 2) || (requestCode == 5) || (checkMode)) {
                    if (isExpanded)
                        holder.iconView
                                .setBackgroundResource(R.drawable.device_down);
                    else
                        holder.iconView
                                .setBackgroundResource(R.drawable.device_right);
                } else
                    holder.iconView
                            .setBackgroundResource(R.drawable.device_right);
            } else
                holder.iconView
                        .setBackgroundResource(R.drawable.device_connect_failed);
        } else {
            holder.ipView.setVisibility(View.GONE);
            holder.ipView.setText("");
            holder.portView.setVisibility(View.GONE);
            holder.portView.setText("");
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int arg0, int arg1) {
        return true;
    }

    /**
     * This override and the two below only delegate to the superclass.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        super.onGroupCollapsed(groupPosition);
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
    }

    /**
     * Takes effect on the next group bind, for example after notifyDataSetChanged.
     */
    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }
}
