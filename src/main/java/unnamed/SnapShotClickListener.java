/*
 * Click handler that shows a confirmation dialog only when the activity reports at least one
 * selected item. The positive button is handled by PartFileDeleteListener and the negative by
 * NoOpDialogListener, and each is given this listener.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.dallatia.rxcam.activity.AsyncSnapShotGridActivity;

public class SnapShotClickListener implements View.OnClickListener
{
  final AsyncSnapShotGridActivity activity;
  
  public SnapShotClickListener(AsyncSnapShotGridActivity paramAsyncSnapShotGridActivity)
  {
    this.activity = paramAsyncSnapShotGridActivity;
  }
  
  public void onClick(View paramView)
  {
    // With nothing selected, the click is ignored.
    if (AsyncSnapShotGridActivity.getSelectedCount(this.activity) > 0)
    {
      new AlertDialog.Builder(this.activity).setTitle(this.activity.getString(2131492910)).setPositiveButton(2131492909, new PartFileDeleteListener(this)).setNegativeButton(2131492908, new NoOpDialogListener(this)).show();
    }
  }
}
