/*
 * Click listener for the snapshot grid. If the activity's snapshot list is not empty, it shows a
 * confirmation dialog whose positive button uses ClearAllDialogListener and whose negative button
 * uses DialogClickListener; the texts come from string resources.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.dallatia.rxcam.activity.AsyncSnapShotGridActivity;

public class SnapshotDeleteClickListener
  implements View.OnClickListener
{
  final AsyncSnapShotGridActivity activity;
  
  public SnapshotDeleteClickListener(AsyncSnapShotGridActivity paramAsyncSnapShotGridActivity)
  {
    this.activity = paramAsyncSnapShotGridActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    // With an empty list no dialog is shown.
    if (AsyncSnapShotGridActivity.getSnapshotList(this.activity).size() == 0) {
      return;
    }
    new AlertDialog.Builder(this.activity).setTitle(this.activity.getString(2131492910)).setPositiveButton(this.activity.getString(2131492909), new ClearAllDialogListener(this)).setNegativeButton(this.activity.getString(2131492908), new DialogClickListener(this)).show();
  }
}
