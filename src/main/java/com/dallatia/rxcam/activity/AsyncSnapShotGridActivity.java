/*
 * Shows the snapshot images in a grid whose column width follows the screen width, with an edit
 * mode for selecting and deleting items. Selection is tracked in checkedMap (grid position to
 * Boolean) together with selectedCount, which initMap resets. dataStateChanged puts the count in
 * the first button's label and redraws the grid. The many static accessors let the separate
 * listener, handler and adapter classes read and change this shared state. Each onResume makes the
 * adapter reload its images from the snapshot directory.
 */
package com.dallatia.rxcam.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallatia.rxcam.R;
import com.dallatia.rxcam.customwidget.HeadLayout;

import java.util.HashMap;
import java.util.Vector;

import unnamed.AppPaths;
import unnamed.GridBackClickListener;
import unnamed.GridHandler;
import unnamed.GridItemClickListener;
import unnamed.GridItemLongClickListener;
import unnamed.SelectModeClickListener;
import unnamed.SnapShotClickListener;
import unnamed.SnapshotDeleteClickListener;
import unnamed.SnapshotGridAdapter;

public class AsyncSnapShotGridActivity extends AppBaseActivity {

    private GridView gridView = null;
    private Handler handler = null;
    private Button firstButton = null;
    private Button secondButton = null;
    private TextView titleText = null;
    private boolean editing = false;
    private int selectedCount = 0;
    /**
     * 128 is used only when the display reports a width of 0 or less.
     */
    private int columnWidth = 128;
    private LinearLayout bottomLayout = null;
    private Vector snapshotList = new Vector();
    private SnapshotGridAdapter adapter = null;

    public static LinearLayout getBottomLayout(AsyncSnapShotGridActivity activity) {
        return activity.bottomLayout;
    }

    private String deviceName = "";
    /**
     * Returns the value just assigned, so callers can use the call as an expression.
     */
    public static boolean setEditing(AsyncSnapShotGridActivity asyncSnapShotGridActivity, boolean b) {
        return asyncSnapShotGridActivity.editing = b;
    }

    public static TextView getTitleText(AsyncSnapShotGridActivity asyncSnapShotGridActivity) {
        return asyncSnapShotGridActivity.titleText;
    }

    public static boolean isEditing(AsyncSnapShotGridActivity activity) {
        return activity.editing;
    }

    /**
     * Keys are grid positions 0 to size-1 as Integers, all false after initMap.
     */
    private HashMap checkedMap = new HashMap();
    public static String getDeviceName(AsyncSnapShotGridActivity activity) {
        return activity.deviceName;
    }

    /**
     * Post-decrement returns the old value: with a count of 3 this returns 3 and leaves 2.
     */
    public static int decrementSelectedCount(AsyncSnapShotGridActivity activity) {
        return activity.selectedCount--;
    }

    public static int getSelectedCount(AsyncSnapShotGridActivity activity) {
        return activity.selectedCount;
    }

    public static HashMap getCheckedMap(AsyncSnapShotGridActivity activity) {
        return activity.checkedMap;
    }

    /**
     * Also returns the value before the change: 0 gives back 0 and leaves 1.
     */
    public static int incrementSelectedCount(AsyncSnapShotGridActivity activity) {
        return activity.selectedCount++;
    }

    /**
     * Resets the count as well as the map, so the two stay consistent: after initMap(5) the count
     * is 0 and positions 0 to 4 are all false.
     */
    private void initMap(int size) {
        selectedCount = 0;
        checkedMap.clear();
        for (int i = 0; i < size; i++) {
            checkedMap.put(i, false);
        }
    }

    public static void updateDataState(AsyncSnapShotGridActivity activity) {
        activity.dataStateChanged();
    }

    public static SnapshotGridAdapter getAdapter(AsyncSnapShotGridActivity activity) {
        return activity.adapter;
    }

    public static Vector getSnapshotList(AsyncSnapShotGridActivity activity) {
        return activity.snapshotList;
    }

    public static Handler getHandler(AsyncSnapShotGridActivity gridActivity) {
        return gridActivity.handler;
    }

    /**
     * Does nothing before onCreate has built the adapter. With a count of 2, the label becomes the
     * delete string followed by "(2)".
     */
    private void dataStateChanged() {
        if (adapter != null) {
            firstButton.setText(this.getResources().getString(R.string.delete) + "(" + selectedCount + ")");
            adapter.notifyDataSetChanged();
        }
    }

    public static void initializeMap(AsyncSnapShotGridActivity activity, int size) {
        activity.initMap(size);
    }

    public static int getColumnWidth(AsyncSnapShotGridActivity activity) {
        return activity.columnWidth;
    }

    public static String getSnapshotImageDir(AsyncSnapShotGridActivity activity) {
        return activity.snapshotImageDir;
    }

    /**
     * Field initializers run when the object is constructed, before onCreate, so the directory is
     * fixed for the activity's lifetime.
     */
    private final String snapshotImageDir = AppPaths.getSnapshotImageDir();

    public static int setSelectedCount(AsyncSnapShotGridActivity activity, int i) {
        return activity.selectedCount = i;
    }

    /**
     * The header's right area becomes the "select all" toggle, and titleText keeps its subtitle
     * view so the listeners can change that label.
     */
    private void setHeadListener() {
        HeadLayout headLayout = (HeadLayout) this.findViewById(R.id.snapshot_head_layout);
        headLayout.setTitle(R.string.back, R.string.snapshot, R.string.select_all);
        titleText = headLayout.subtitleText;
        headLayout.leftLayout.setOnClickListener(new GridBackClickListener(this));
        headLayout.subtitleLayout.setOnClickListener(new SelectModeClickListener(this));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_snapshot_image);
        gridView = (GridView) this.findViewById(R.id.camera_grid);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // A quarter of the screen width, capped at 192 pixels: 480 px gives 120, while 1080 px
        // gives 270, which is capped to 192.
        int width = dm.widthPixels;
        if (width > 0) {
            columnWidth = width / 4;
            if (columnWidth > 192) {
                columnWidth = 192;
            }
        }
        gridView.setColumnWidth(columnWidth);
        gridView.setSmoothScrollbarEnabled(true);
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
        firstButton = (Button) this.findViewById(R.id.first_button);
        firstButton.setOnClickListener(new SnapShotClickListener(this));
        secondButton = (Button) this.findViewById(R.id.second_button);
        secondButton.setOnClickListener(new SnapshotDeleteClickListener(this));
        Bundle bundle = getIntent().getExtras();
        // Without extras deviceName stays empty; if the extras lack "devicename", getString
        // returns null instead.
        if (bundle != null) {
            deviceName = bundle.getString("devicename");
        }
        handler = new GridHandler(this);
        adapter = new SnapshotGridAdapter(this, this);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new GridItemClickListener(this));
        gridView.setOnItemLongClickListener(new GridItemLongClickListener(this));
        setHeadListener();
    }

    @Override
    protected void onDestroy() {
        application.removeActivity(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        application.addActivity(this);
        // After onCreate the adapter always exists, so images are reloaded on every return to this
        // screen, which picks up files changed elsewhere.
        if (adapter != null) {
            SnapshotGridAdapter.reloadImageSources(adapter);
        }
        super.onResume();
    }

}
