/*
 * Pager adapter that lists the snapshots stored for the activity's device and shows each page as a
 * full image, loaded asynchronously from the snapshot directory. The constructor fills the
 * activity's shared images list from the database once, before any page is built. getCount,
 * instantiateItem and SnapshotPageChangeListener all index that same list. Each page is a freshly
 * inflated view that also serves as the key object handed back to the ViewPager.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.dallatia.rxcam.activity.SnapshotDisplayActivity;

public class SnapshotPagerAdapter extends PagerAdapter {
    final SnapshotDisplayActivity activity;

    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions displayOptions;
    private LayoutInflater inflater;
    private Context context;

    public SnapshotPagerAdapter(SnapshotDisplayActivity activity,
                                Context context) {
        super();
        this.activity = activity;
        this.context = context;
        // getImagesFromDB reads activity and context, so it must come after both assignments
        // above. It appends to the existing list without clearing it.
        getImagesFromDB();
        // Loading, empty-URI and failure states all show the same placeholder drawable. RGB_565
        // uses two bytes per pixel instead of four for ARGB_8888, and the fade-in lasts 300 ms.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(2130837514)
                .showImageForEmptyUri(2130837514)
                .showImageOnFail(2130837514)
                .resetViewBeforeLoading(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();
        inflater = activity.getLayoutInflater();
    }

    private void getImagesFromDB() {
        DvrDbManager dbManager = DvrDbManager.getInstance(this.context);
        // The device name passes through AppUtils.sqliteEscape before it is placed between the
        // single quotes of the query.
        String sql = "select imagename,channel from images where devicename='"
                + AppUtils.sqliteEscape(SnapshotDisplayActivity.getDeviceName(activity)) + "'";
        Cursor cursor = dbManager.getSqlDB().rawQuery(sql, null);
        while (cursor.moveToNext()) {
            SnapshotItem item = new SnapshotItem(activity);
            // Columns are read by index, so 0 is imagename and 1 is channel, in the order the
            // select lists them.
            item.imageName = cursor.getString(0);
            item.channel = cursor.getString(1);
            SnapshotDisplayActivity.getImages(activity).add(item);
        }
        cursor.close();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public int getCount() {
        return SnapshotDisplayActivity.getImages(activity).size();
    }

    @Override
    public int getItemPosition(Object object) {
        // On notifyDataSetChanged the ViewPager treats every current page as gone, calling
        // destroyItem and then instantiateItem again for the pages it keeps in range.
        return POSITION_NONE;  //Notice that return POSITION_NONE will cause view refresh every time...
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View imageLayout = inflater.inflate(2130903061, container, false);
        assert imageLayout != null;
        ImageView imageView = (ImageView) imageLayout
                .findViewById(2131165361);
        imageView.setImageResource(2130837514);
        String url = "file:///" + SnapshotDisplayActivity.getSnapshotDir(activity) +
                ((SnapshotItem) SnapshotDisplayActivity.getImages(activity).get(position)).imageName;
        imageLoader.displayImage(url, imageView, displayOptions, new SimpleImageLoadingListener());
        // Insertion index 0 places the page first among the container's children; the pager finds
        // its pages through isViewFromObject, not through child order.
        container.addView(imageLayout, 0);
        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so an identity comparison is
        // enough.
        return view == object;
    }

}
