/*
 * Grid adapter for SnapShotManagerActivity that shows one cell per device name, each with an 80x80
 * thumbnail, the name and an image count. The activity's device-name, image-name and image-count
 * arrays are read at the same position, so they must have the same length and order. getCount
 * takes its size from the names array only. Cell views are reused through a holder stored as the
 * view tag.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallatia.rxcam.activity.SnapShotManagerActivity;

public class SnapShotGridAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    final SnapShotManagerActivity activity;

    public SnapShotGridAdapter(SnapShotManagerActivity activity,
            Context context) {
        super();
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null names array gives an empty grid instead of a crash.
        return SnapShotManagerActivity.getDeviceNames(activity) != null ? SnapShotManagerActivity
                .getDeviceNames(activity).length
                : 0;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // On first use a cell is inflated and its three child views are looked up once into a
        // holder; recycled cells get that holder back from the tag.
        SnapShotViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(2130903060, null);
            holder = new SnapShotViewHolder(this);
            holder.thumbnail = (ImageView) convertView
                    .findViewById(2131165358);
            holder.nameView = (TextView) convertView
                    .findViewById(2131165359);
            holder.countView = (TextView) convertView
                    .findViewById(2131165360);
            convertView.setTag(holder);
        } else {
            holder = (SnapShotViewHolder) convertView.getTag();
        }
        // The file path is the snapshot directory joined directly to the image name, so the
        // directory string must end with its separator. When decoding returns null, the thumbnail
        // view is left untouched.
        Bitmap source = BitmapFactory
                .decodeFile(AppPaths.snapshotImageDir
                        + SnapShotManagerActivity.getImageNames(activity)[position]);
        if (source != null) {
            // OPTIONS_RECYCLE_INPUT lets ThumbnailUtils recycle the full-size source after
            // cropping it to 80x80, so source must not be used after this call.
            Bitmap thumbnail = ThumbnailUtils.extractThumbnail(source, 80, 80,
                    ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
            holder.thumbnail.setImageBitmap(thumbnail);
        }
        holder.nameView
                .setText(SnapShotManagerActivity.getDeviceNames(activity)[position]);
        // The count is followed by a space and a localized suffix; for example, 5 becomes "5 "
        // plus that string.
        holder.countView.setText(String.valueOf(SnapShotManagerActivity
                .getImageCounts(activity)[position])
                + " "
                + activity.getString(2131492922));
        return convertView;
    }

}
