/*
 * Background thread that removes every snapshot of the current device: for each name in the
 * activity's snapshot list it deletes the database row and the image file. It then empties the
 * list, sizes the checked map to zero and posts message 700 so the grid handler refreshes the
 * view.
 */
package unnamed;

import com.dallatia.rxcam.activity.AsyncSnapShotGridActivity;

import java.io.File;
import java.util.Vector;

class DeleteAllImagesThread extends Thread {
    final SnapshotGridAdapter adapter;

    DeleteAllImagesThread(SnapshotGridAdapter p_adapter) {
        adapter = p_adapter;
    }

    @Override
    public void run() {
        for (String path : (Vector<String>) AsyncSnapShotGridActivity.getSnapshotList(adapter.activity)) {
            adapter.deleteImageDB(AsyncSnapShotGridActivity.getDeviceName(adapter.activity), path);
            File file = new File(AsyncSnapShotGridActivity.getSnapshotImageDir(adapter.activity) + path);
            if (file.exists()) {
                file.delete();
            }
        }
        AsyncSnapShotGridActivity.getSnapshotList(adapter.activity).clear();
        AsyncSnapShotGridActivity.initializeMap(adapter.activity, AsyncSnapShotGridActivity.getSnapshotList(adapter.activity).size());
        if (AsyncSnapShotGridActivity.getHandler(adapter.activity) != null) {
            AsyncSnapShotGridActivity.getHandler(adapter.activity).sendEmptyMessage(700);
        }
    }
}
