/*
 * Click listener that sends a tap on the favorite manager screen's button through the activity's
 * own back-press handling, like the system back key.
 */
package unnamed;

import android.view.View;

import com.dallatia.rxcam.activity.FavoriteManagerActivity;

public class FavoriteBackClickListener
    implements android.view.View.OnClickListener
{

    public void onClick(View view)
    {
        activity.onBackPressed();
    }

    final FavoriteManagerActivity activity;

    public FavoriteBackClickListener(FavoriteManagerActivity favoritemanageractivity)
    {
        activity = favoritemanageractivity;
    }
}
