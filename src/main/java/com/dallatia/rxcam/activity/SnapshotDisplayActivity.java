/*
 * Shows saved snapshot images full screen, one per pager page, with share, slideshow and delete
 * actions on a bottom panel that a tap toggles. onCreate reads the device name, image name and
 * start page from the intent extras, then builds the pager with an adapter and a page-change
 * listener that both receive this activity, and jumps to the start page. The image list, views,
 * slideshow timer and playing flag are reached from the listener, adapter and handler classes
 * through the static accessors at the end. Page index and list index are the same, so each action
 * looks up the current page's SnapshotItem in images.
 */
package com.dallatia.rxcam.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallatia.rxcam.R;
import com.dallatia.rxcam.customwidget.HeadLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;

import unnamed.AppPaths;
import unnamed.AppUtils;
import unnamed.DvrDbManager;
import unnamed.SnapshotCloseListener;
import unnamed.SnapshotDisplayHandler;
import unnamed.SnapshotItem;
import unnamed.SnapshotPageChangeListener;
import unnamed.SnapshotPagerAdapter;
import unnamed.SnapshotToolbarListener;

public class SnapshotDisplayActivity extends AppBaseActivity {
    private TextView imageNameView;
    private TextView timeView;
    private TextView deviceNameView;
    private TextView pageCountView;
    private ViewPager viewPager;
    private SnapshotPagerAdapter pagerAdapter;
    private ImageButton actionButton;
    private LinearLayout firstButton;
    private LinearLayout secondButton;
    private LinearLayout thirdButton;
    private String snapshotDir;
    private RelativeLayout menuPanel;
    private LinearLayout menuContainer;
    private float downX;
    private float downY;
    /**
     * Page to show first, taken from the "position" extra; stays 0 when no extras arrive.
     */
    private int position = 0;
    private String deviceName;
    private String imageName;
    private Handler handler;
    /**
     * Order matters: initButtons binds index 0, 1 and 2 to firstButton, secondButton and
     * thirdButton, so share, play and delete map to those fields in that order.
     */
    private int[] buttonIds = {
            R.id.button_share, R.id.button_play, R.id.button_delete
    };
    private Timer slideshowTimer;
    private final int slideshowLimit = 5;
    private boolean playing;
    /**
     * Holds SnapshotItem entries and starts empty here; sendImage, deleteImage and playNextImage
     * index it with the pager's current item.
     */
    private ArrayList images = new ArrayList();

    /**
     * One listener instance serves all three toolbar buttons.
     */
    View.OnClickListener clickListener = new SnapshotToolbarListener(this);

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to run before setContentView, which Android otherwise rejects
        // with an exception.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_snapshot_image_display);

        snapshotDir = AppPaths.getSnapshotImageDir();
        imageNameView = (TextView) findViewById(R.id.tv_image_name);
        timeView = (TextView) findViewById(R.id.tv_channel_dip);
        deviceNameView = (TextView) findViewById(R.id.tv_capture_device_name);
        pageCountView = (TextView) findViewById(R.id.tv_image_index);
        menuPanel = (RelativeLayout) findViewById(R.id.bottom_bar);
        menuContainer = (LinearLayout) findViewById(R.id.operate_panel);
        initButtons();
        setHeadListener();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            deviceName = bundle.getString("devicename");
            imageName = bundle.getString("imagename");
            position = bundle.getInt("position");
            deviceNameView.setText(deviceName);
            imageNameView.setText(imageName);
        }

        viewPager = (ViewPager) findViewById(R.id.image_viewpager);
        pagerAdapter = new SnapshotPagerAdapter(this, this);
        // Keeps up to four pages on each side of the current one alive, so nearby images are not
        // rebuilt while swiping.
        viewPager.setOffscreenPageLimit(4);

        viewPager.setAdapter(pagerAdapter);

        // The counter is 1-based: position 2 with 5 images reads "3/5". It is left unset if the
        // list is still empty at this point.
        if (images.size() > 0)
            pageCountView.setText((position + 1) + "/" + images.size());

        viewPager.setOnPageChangeListener(new SnapshotPageChangeListener(this));

        viewPager.setCurrentItem(position);

        // The size check keeps images.get from throwing when the requested position is past the
        // end of the list.
        if (bundle != null && images.size() > position) {
            timeView.setText(getString(R.string.snapshot_channelno) + ((SnapshotItem) images.get(position)).channel);
        }

        // Created last, so getHandler returns null to any caller that runs before onCreate reaches
        // this line.
        handler = new SnapshotDisplayHandler(this);
    }

    /**
     * Records where a touch went down; on release, horizontal travel under 5 pixels counts as a
     * tap. Down at x=100 and up at x=103 is a tap that toggles the panel, while up at x=140 is a
     * swipe that leaves it unchanged. Vertical travel is ignored. The event is always passed on to
     * super, so the pager still sees swipes.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                float upX = ev.getX();
                // A tap (no horizontal swipe) toggles the bottom panel; taps inside the panel keep it open
                if (Math.abs(upX - downX) < 5)
                    if (menuPanel.isShown()) {
                        Rect rect = new Rect();
                        menuContainer.getHitRect(rect);
                        if (!rect.contains((int) downX, (int) downY))
                            menuPanel.setVisibility(View.GONE);
                    } else {
                        menuPanel.setVisibility(View.VISIBLE);
                    }
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    private void setHeadListener() {
        HeadLayout headView = (HeadLayout) findViewById(R.id.headview);
        headView.setTitle(R.string.back, R.string.image_picture_display, 0);

        // The left side of the header closes the screen through SnapshotCloseListener.
        headView.leftLayout.setOnClickListener(new SnapshotCloseListener(this));
    }

    private void initButtons() {
        actionButton = (ImageButton) findViewById(R.id.iv_action);

        firstButton = (LinearLayout) findViewById(buttonIds[0]);
        secondButton = (LinearLayout) findViewById(buttonIds[1]);
        thirdButton = (LinearLayout) findViewById(buttonIds[2]);

        firstButton.setOnClickListener(clickListener);
        secondButton.setOnClickListener(clickListener);
        thirdButton.setOnClickListener(clickListener);
    }

    /**
     * Builds the current image's path as snapshotDir plus its imageName and sends it through an
     * ACTION_SEND chooser. The subject and a body naming the device and channel go with it, and
     * the file is attached as EXTRA_STREAM. Nothing happens when the current index is past the
     * list end.
     */
    private void sendImage() {
        int current = viewPager.getCurrentItem();
        if (current != -1 && current < images.size()) {
            String path = snapshotDir + ((SnapshotItem) images.get(current)).imageName;

            File imageFile = new File(path);
            Intent intent = new Intent(Intent.ACTION_SEND);
            String subject = getString(R.string.share_image);
            String body = "\n" + getString(R.string.snapshot_device)
                    + " : " + deviceName + "\n\n" + getString(R.string.snapshot_channelno) + " : " + ((SnapshotItem) images.get(current)).channel;
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            intent.putExtra(Intent.EXTRA_TEXT, body);
            if (imageFile != null) {
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imageFile));
                intent.setType("application/octet-stream");
                startActivity(Intent.createChooser(intent, getString(R.string.share_via)));
            }
        }
    }

    /**
     * Deletes the database row first, then the file if it still exists, then the list entry. The
     * counter shows current+1 over the new size: deleting page 3 of 5 (current 2) shows "3/4", the
     * image that moved into that slot. notifyDataSetChanged runs last so the pager redraws from
     * the shortened list.
     */
    private void deleteImage() {
        int current = viewPager.getCurrentItem();
        if (current != -1 && current < images.size()) {
            String path = snapshotDir + ((SnapshotItem) images.get(current)).imageName;

            File file = new File(path);
            deleteImageDB(deviceName, ((SnapshotItem) images.get(current)).imageName);

            if (file.exists())
                file.delete();

            images.remove(current);

            // Leaves the screen once the adapter reports no pages.
            if (pagerAdapter.getCount() == 0)
                onBackPressed();

            if (images.size() > 0)
                pageCountView.setText((current + 1) + "/" + images.size());
            pagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The device name is escaped with AppUtils.sqliteEscape and placed inside quotes, while the
     * image name is passed as a bound argument. Nothing runs when the manager has no database.
     */
    private void deleteImageDB(String deviceName, String imageName) {
        SQLiteDatabase db = DvrDbManager.getInstance(this).getSqlDB();
        if (db != null) {
            String sqlCmd = "delete from images where devicename='" + AppUtils.sqliteEscape(deviceName) + "' AND imagename=?";

            db.execSQL(sqlCmd, new Object[] { imageName });
        }
    }

    /**
     * Advances one page with animation and wraps after the last one. With 4 images, page 3 goes to
     * 0. With an empty list, size-1 is -1, so the target is 0.
     */
    private void playNextImage() {
        int current = viewPager.getCurrentItem();

        if (current < images.size() - 1)
            current += 1;
        else
            current = 0;

        viewPager.setCurrentItem(current, true);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    protected void onResume() {
        // Registers with ActivityStack on every resume; onDestroy removes the entry.
        ActivityStack.addActivity(SnapshotDisplayActivity.this);
        super.onResume();
    }

    protected void onDestroy() {
        // Cancels the slideshow timer so its scheduled tasks stop once the activity is gone.
        if (slideshowTimer != null) {
            slideshowTimer.cancel();
            slideshowTimer = null;
        }
        ActivityStack.removeActivity(this);
        super.onDestroy();
    }

    // Accessors used by the listener, adapter and handler classes

    public static void sendImage2(SnapshotDisplayActivity activity) {
        activity.sendImage();
    }

    public static void deleteImage2(SnapshotDisplayActivity activity) {
        activity.deleteImage();
    }

    public static void playNextImage2(SnapshotDisplayActivity activity) {
        activity.playNextImage();
    }

    /**
     * Returns the timer it stored so a caller can assign and use it in one expression.
     */
    public static Timer setSlideshowTimer(SnapshotDisplayActivity activity, Timer timer) {
        activity.slideshowTimer = timer;
        return timer;
    }

    public static Timer getSlideshowTimer(SnapshotDisplayActivity activity) {
        return activity.slideshowTimer;
    }

    public static ImageButton getActionButton(SnapshotDisplayActivity activity) {
        return activity.actionButton;
    }

    public static Handler getHandler(SnapshotDisplayActivity activity) {
        return activity.handler;
    }

    public static TextView getPageCountView(SnapshotDisplayActivity activity) {
        return activity.pageCountView;
    }

    public static ArrayList getImages(SnapshotDisplayActivity activity) {
        return activity.images;
    }

    public static TextView getTimeView(SnapshotDisplayActivity activity) {
        return activity.timeView;
    }

    /**
     * Returns the stored flag in the same way as setSlideshowTimer.
     */
    public static boolean setPlaying(SnapshotDisplayActivity activity, boolean playing) {
        activity.playing = playing;
        return playing;
    }

    public static boolean isPlaying(SnapshotDisplayActivity activity) {
        return activity.playing;
    }

    public static TextView getImageNameView(SnapshotDisplayActivity activity) {
        return activity.imageNameView;
    }

    public static String getSnapshotDir(SnapshotDisplayActivity activity) {
        return activity.snapshotDir;
    }

    public static String getDeviceName(SnapshotDisplayActivity activity) {
        return activity.deviceName;
    }

    public static int[] getButtonIds(SnapshotDisplayActivity activity) {
        return activity.buttonIds;
    }
}
