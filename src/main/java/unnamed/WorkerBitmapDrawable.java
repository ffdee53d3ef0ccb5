/*
 * Bitmap drawable that remembers, through a weak reference, the ThumbnailLoadTask that produced
 * it, so that task can still be collected; getLoadImageWorker returns null once it has been.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

public class WorkerBitmapDrawable extends BitmapDrawable{
	private final WeakReference workerRef;
	
	public WorkerBitmapDrawable(ThumbnailLoadTask worker, Bitmap bitmap) {
		super(bitmap);
		this.workerRef = new WeakReference(worker);
	}
	public ThumbnailLoadTask getLoadImageWorker(){
		return (ThumbnailLoadTask) this.workerRef.get();
	}
}
