/*
 * Timer task that, on each run, posts empty message 608 to the favorite manager's UI handler, and
 * posts nothing while that handler is null.
 */
package unnamed;

import com.dallatia.rxcam.activity.FavoriteManagerActivity;

import java.util.TimerTask;

public class FavoriteRefreshTask extends TimerTask {

    final FavoriteManagerActivity activity;

    public FavoriteRefreshTask(FavoriteManagerActivity favoriteActivity) {
        activity = favoriteActivity;
    }

    public void run() {
        if (FavoriteManagerActivity.getUiHandler(activity) != null)
            FavoriteManagerActivity.getUiHandler(activity).sendEmptyMessage(608);
    }
}
