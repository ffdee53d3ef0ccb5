package unnamed;

import com.dallatia.rxcam.activity.RecordVideosActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Deletes each listed video's database row and file off the UI thread.
 */
class DeleteAllVideosThread extends Thread {
    final VideoListAdapter adapter;

    DeleteAllVideosThread(VideoListAdapter adapter)
    {
        super();
        this.adapter = adapter;
    }

    @Override
    public void run() {
        for(List videoItem : RecordVideosActivity.getRecords(adapter.activity)) {
            String videoName = (String)videoItem.get(0);
            adapter.deleteVideoDB(RecordVideosActivity.getDeviceName(adapter.activity), videoName);
            File videoFile = new File(RecordVideosActivity.getDbPath(adapter.activity) + videoName);
            if(videoFile.exists())
                videoFile.delete();
        }
        // Message 800 then makes the handler clear the records and refresh the list, on the UI
        // thread that the list reads them on.
        if(RecordVideosActivity.getHandler(adapter.activity) != null)
            RecordVideosActivity.getHandler(adapter.activity).sendEmptyMessage(800);
    }
}
