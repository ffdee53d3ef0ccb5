/*
 * Grid adapter for one device's snapshots, kept in step with the activity's snapshot list and
 * checked map. Construction loads image names from the images table into that list and sizes the
 * map to match. getView shows each name as a square thumbnail, taken from an LRU cache or decoded
 * by a ThumbnailLoadTask the view carries in a WorkerBitmapDrawable. Deletion removes the row, the
 * file and the list entry, then posts message 700 to refresh.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.v4.util.LruCache;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dallatia.rxcam.activity.AsyncSnapShotGridActivity;

import java.io.File;
import java.util.Iterator;
import java.util.Map;

public class SnapshotGridAdapter extends BaseAdapter {
    final AsyncSnapShotGridActivity activity;
    Context context;
    /**
     * Thumbnails keyed by full file path and filled by ThumbnailLoadTask. With a max size of 1024
     * and no sizeOf override, the limit counts entries, not bytes.
     */
    public LruCache bitmapCache;
    /**
     * Prefix joined directly to each image name to build the file path, which is also the cache
     * key.
     */
    public String imageDirPath;
    private DvrDbManager dbHelper;
    private Bitmap placeholderBitmap;
    private SQLiteDatabase sqlDb = null;

    public SnapshotGridAdapter(AsyncSnapShotGridActivity p_activity, Context p_context) {
        dbHelper = null;
        activity = p_activity;
        imageDirPath = AsyncSnapShotGridActivity.getSnapshotImageDir(activity);
        context = p_context;
        dbHelper = DvrDbManager.getInstance(context);
        sqlDb = dbHelper.getSqlDB();
        placeholderBitmap = BitmapFactory.decodeResource(context.getResources(), 2130837514);
        bitmapCache = new LruCache(1024);
        // Runs last because it needs the database handle, and it fills the activity's list and map
        // before the grid asks for a count.
        loadImageSources();
    }

    public static void reloadImageSources(SnapshotGridAdapter p_adapter) {
        p_adapter.loadImageSources();
    }

    /**
     * Deletes only the row whose device and image names both match; the device name is escaped
     * into the text while the image name goes in as a bound argument.
     */
    final void deleteImageDB(String p_deviceName, String p_imageName) {
        if (sqlDb != null) {
            sqlDb.execSQL("delete from images where devicename='" + AppUtils.sqliteEscape(p_deviceName) + "' AND imagename=?", new Object[]{p_imageName});
        }
    }

    /**
     * "PART" runs synchronously on the calling thread and "ALL" on a new DeleteAllImagesThread;
     * any other value only resets the selected count to 0.
     */
    final void deleteImageFile(String p_selectType) {
        AsyncSnapShotGridActivity.setSelectedCount(activity, 0);
        AsyncSnapShotGridActivity.getSnapshotImageDir(activity);
        File file;
        if ("PART".equals(p_selectType)) {
            Iterator it = AsyncSnapShotGridActivity.getCheckedMap(activity).entrySet().iterator();
            // One slot per map entry, preset to -1; checked positions fill the front and the rest
            // keep -1 as empty markers.
            int[] ishousekeep = new int[AsyncSnapShotGridActivity.getCheckedMap(activity).size()];
            String path = "";
            for (int i = 0; i < AsyncSnapShotGridActivity.getCheckedMap(activity).size(); i++) {
                ishousekeep[i] = -1;
            }
            int housekeepindex = 0;
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                if (((Boolean) entry.getValue()).booleanValue()) {
                    ishousekeep[housekeepindex] = ((Integer) entry.getKey()).intValue();
                    housekeepindex++;
                }
            }
            AppUtils.BubbleSort(ishousekeep);
            // Remove from the highest position down so the remaining positions stay valid.
            for (int i2 = AsyncSnapShotGridActivity.getCheckedMap(activity).size() - 1; i2 >= 0; i2--) {
                // Negative slots are the unused -1 markers and are skipped, so with positions 1
                // and 4 checked in a map of five entries, only those two names are deleted.
                if (ishousekeep[i2] >= 0) {
                    path = (String) AsyncSnapShotGridActivity.getSnapshotList(activity).get(ishousekeep[i2]);
                    deleteImageDB(AsyncSnapShotGridActivity.getDeviceName(activity), path);
                    file = new File(AsyncSnapShotGridActivity.getSnapshotImageDir(activity) + path);
                    if (file.exists()) {
                        file.delete();
                    }
                    // The argument is an int, so this removes by index, the same position used
                    // above to read the name.
                    AsyncSnapShotGridActivity.getSnapshotList(activity).remove(ishousekeep[i2]);
                }
            }
            AsyncSnapShotGridActivity.initializeMap(activity, AsyncSnapShotGridActivity.getSnapshotList(activity).size());
            if (AsyncSnapShotGridActivity.getHandler(activity) != null) {
                AsyncSnapShotGridActivity.getHandler(activity).sendEmptyMessage(700);
            }
        } else if ("ALL".equals(p_selectType)) {
            new DeleteAllImagesThread(this).start();
        }
    }

    private void loadImageSources() {
        AsyncSnapShotGridActivity.getSnapshotList(activity).clear();
        // With no database or an empty device name the list stays empty, but the map and grid are
        // still reset.
        if (!(sqlDb == null || AsyncSnapShotGridActivity.getDeviceName(activity).equals(""))) {
            Cursor cursor = sqlDb.rawQuery("select imagename from images where devicename='" + AppUtils.sqliteEscape(AsyncSnapShotGridActivity.getDeviceName(activity)) + "'", null);
            while (cursor.moveToNext()) {
                AsyncSnapShotGridActivity.getSnapshotList(activity).add(cursor.getString(0));
            }
            cursor.close();
        }
        AsyncSnapShotGridActivity.initializeMap(activity, AsyncSnapShotGridActivity.getSnapshotList(activity).size());
        notifyDataSetChanged();
    }

    /**
     * Returns true when the view needs a new task: it has none, or its task is for another path
     * and is cancelled here. Returns false when a task for this very path is already attached, so
     * getView starts no duplicate.
     */
    public boolean cancelOnLoadDuplicateWorker(String p_dataSource, ImageView p_imageView) {
        boolean duplicate = true;
        ThumbnailLoadTask loadTask = getAsyncLoadImageWorker(p_imageView);
        if (loadTask != null) {
            String bitmapDataSource = loadTask.imagePath;
            if (bitmapDataSource == null || !bitmapDataSource.equals(p_dataSource)) {
                loadTask.cancel(true);
            } else {
                duplicate = false;
            }
        }
        return duplicate;
    }

    /**
     * The pending task is found through the view's drawable; once a thumbnail is set with
     * setImageBitmap the drawable is no longer a WorkerBitmapDrawable and this returns null.
     */
    public ThumbnailLoadTask getAsyncLoadImageWorker(ImageView p_imageView) {
        if (p_imageView != null) {
            Drawable drawable = p_imageView.getDrawable();
            if (drawable instanceof WorkerBitmapDrawable) {
                return ((WorkerBitmapDrawable) drawable).getLoadImageWorker();
            }
        }
        return null;
    }

    @Override
    public int getCount() {
        return AsyncSnapShotGridActivity.getSnapshotList(activity).size();
    }

    @Override
    public Object getItem(int position) {
        return Integer.valueOf(position);
    }

    @Override
    public long getItemId(int p_position) {
        return (long) p_position;
    }

    @Override
    public View getView(int position, View p_gridView, ViewGroup parent) {
        ImageView imageview;
        String path = imageDirPath + ((String) AsyncSnapShotGridActivity.getSnapshotList(activity).get(position));
        if (p_gridView == null) {
            imageview = new ImageView(context);
            imageview.setLayoutParams(new AbsListView.LayoutParams(AsyncSnapShotGridActivity.getColumnWidth(activity), AsyncSnapShotGridActivity.getColumnWidth(activity)));
            imageview.setAdjustViewBounds(false);
            imageview.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageview.setPadding(8, 8, 8, 8);
        } else {
            imageview = (ImageView) p_gridView;
        }
        imageview.setTag(path);
        Bitmap bitmap = loadCacheDrawable(path);
        if (bitmap == null) {
            if (cancelOnLoadDuplicateWorker(path, imageview)) {
                ThumbnailLoadTask task = new ThumbnailLoadTask(activity, bitmapCache, imageview);
                task.execute(new String[]{path});
                imageview.setImageDrawable(new WorkerBitmapDrawable(task, placeholderBitmap));
            }
        } else {
            imageview.setImageBitmap(bitmap);
        }
        // Assumes the checked map holds an entry for this position; it is resized to the list
        // after each load and deletion.
        if (((Boolean) AsyncSnapShotGridActivity.getCheckedMap(activity).get(position)).booleanValue()) {
            imageview.setBackgroundColor(activity.getResources().getColor(2131361810));
        } else {
            imageview.setBackgroundColor(activity.getResources().getColor(2131361800));
        }
        return imageview;
    }

    public Bitmap loadCacheDrawable(String p_filename) {
        return (Bitmap) bitmapCache.get(p_filename);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
