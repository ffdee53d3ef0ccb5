/*
 * Dialog button listener that keeps, in its final dialog field, the SnapshotDeleteClickListener
 * passed to its constructor.
 */
package unnamed;

import android.content.DialogInterface;

class DialogClickListener
implements android.content.DialogInterface.OnClickListener
{

  final SnapshotDeleteClickListener dialog;

  DialogClickListener(SnapshotDeleteClickListener snapshotdeleteclicklistener)
  {
    dialog = snapshotdeleteclicklistener;
  }

  public void onClick(DialogInterface dialoginterface, int i)
  {
  }
}
