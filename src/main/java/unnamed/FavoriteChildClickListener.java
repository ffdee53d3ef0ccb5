/*
 * Toggles a media item's favorite state when a child row of the favorite manager's expandable list
 * is tapped. It finds the tapped group's device. It acts only when there is at least one favorite
 * group and that device is logged in. It then flips the row's checkbox, deletes or saves the
 * favorite in the database by device name and channel, and copies the result into the item's flag
 * as 0 or 1.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;

import com.dallatia.rxcam.activity.FavoriteManagerActivity;

public class FavoriteChildClickListener
    implements android.widget.ExpandableListView.OnChildClickListener
{

    public FavoriteChildClickListener(FavoriteManagerActivity favoritemanageractivity)
    {
        activity = favoritemanageractivity;
    }

    public boolean onChildClick(ExpandableListView expandablelistview, View view, int i, int j, long l)
    {
        DeviceGroup devicegroup = (DeviceGroup)FavoriteManagerActivity.getAdapter(activity).getGroup(i);
        DeviceInfo deviceinfo = FavoriteManagerActivity.getDeviceManager(activity).getEyeHomeDeviceByDevName(devicegroup.getDeviceName());
        // Returning false marks the click as unhandled, so the list applies its default handling.
        if(FavoriteManagerActivity.getFavoriteGroups(activity).size() <= 0 || !deviceinfo.isLogined())
            return false;
        MediaItem mediaitem = (MediaItem)devicegroup.getListChilds().get(j);
        CheckBox checkbox = (CheckBox)view.findViewById(2131165396);
        int flag;
        if(checkbox.isChecked())
        {
            FavoriteManagerActivity.getDbManager(activity).deleteFavorite(mediaitem.getDeviceName(), mediaitem.getChannel());
            checkbox.setChecked(false);
            flag = 0;
        } else
        {
            FavoriteManagerActivity.getDbManager(activity).saveFavorite(mediaitem.getDeviceName(), mediaitem.getChannel());
            checkbox.setChecked(true);
            flag = 1;
        }
        mediaitem.setFavoriteFlag(flag);
        return true;
    }

    final FavoriteManagerActivity activity;
}
