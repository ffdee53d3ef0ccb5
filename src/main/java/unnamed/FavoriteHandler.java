/*
 * Handler for the favorite manager screen. Messages 601 and 602 reload device data using arg2 and
 * then redraw the list. Message 608 calls the activity's state change. The activity is held
 * through a weak reference, so messages that arrive after it has been collected are dropped.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.dallatia.rxcam.activity.FavoriteManagerActivity;

import java.lang.ref.WeakReference;

public class FavoriteHandler extends Handler {

    WeakReference activityRef;

    public FavoriteHandler(FavoriteManagerActivity mActivity) {
        activityRef = new WeakReference(mActivity);
    }

    @Override
    public void handleMessage(Message msg) {

        FavoriteManagerActivity favoriteActivity = (FavoriteManagerActivity) activityRef.get();
        if (favoriteActivity != null) {
            switch (msg.what) {
                case 601:
                case 602:
                    FavoriteManagerActivity.callRefreshDevicesData(favoriteActivity, msg.arg2);
                    FavoriteManagerActivity.getAdapter(favoriteActivity).notifyDataSetChanged();
                    break;
                case 608:
                    FavoriteManagerActivity.callChangeState(favoriteActivity);
                    break;
            }
        }
    }

}
