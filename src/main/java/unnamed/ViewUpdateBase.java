/*
 * Base ViewObserver with empty callbacks, so subclasses override only the ones they need; it also
 * holds the grid adapter reference.
 */
package unnamed;

public abstract class ViewUpdateBase implements ViewObserver
{
  protected VideoViewerGridAdapter  videoViewerAdapter;

  public void setVideoViewerAdapter(VideoViewerGridAdapter adapter)
  {
    this.videoViewerAdapter = adapter;
  }

  @Override
  public void viewInfoUpdate(int type, int command, int status, int channel, int streamType, long handle){}

  @Override
  public void viewUpdate(int position, int flags, long ptr){}
}
