/*
 * Decodes one image file off the main thread into a 128 by 128 thumbnail, then on the main thread
 * caches it and shows it in the image view if that view is still bound to this task. The view is
 * held weakly so a pending task does not keep it reachable.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import com.dallatia.rxcam.activity.AsyncSnapShotGridActivity;

import java.lang.ref.WeakReference;

public class ThumbnailLoadTask extends AsyncTask<String, Void, Bitmap> {
    final AsyncSnapShotGridActivity activity;
    private LruCache cache;
    public String imagePath;
    private final WeakReference imageViewRef;

    public ThumbnailLoadTask(AsyncSnapShotGridActivity p_activity, LruCache p_cache, ImageView p_imageView) {
        activity = p_activity;
        cache = p_cache;
        imageViewRef = new WeakReference(p_imageView);
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        imagePath = params[0];
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        if (bitmap != null) {
            return ThumbnailUtils.extractThumbnail(bitmap, 128, 128, 2);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        Bitmap b;
        // A cancelled task neither updates the view nor caches its result.
        if (isCancelled()) {
            b = null;
        } else {
            b = bitmap;
        }
        if (imageViewRef != null) {
            ImageView imageView = (ImageView) imageViewRef.get();
            ThumbnailLoadTask loadTask = AsyncSnapShotGridActivity.getAdapter(activity).getAsyncLoadImageWorker(imageView);
            // Only update the view if it is still bound to this task.
            if (loadTask != null && this == loadTask) {
                imageView.setImageBitmap(b);
            }
        }
        if (b != null) {
            // Stored under the same full path getView looks up, so the next bind of that path
            // skips decoding.
            cache.put(imagePath, b);
        }
    }
}
