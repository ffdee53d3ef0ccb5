/*
 * Shows one page of video viewers in a grid, lets a touch drag one viewer onto another cell to
 * swap them, and can switch the page to a full-screen ViewPager. A slot index on the page becomes
 * an index into the shared item list and adapter by adding currPageIndex. resetCount turns the
 * view count into a column count and a per-page cell count, which the resize methods and
 * layoutDragViewWidthAndHeight use to size and span the cells. A touch goes from DOWN to
 * processDown and captureDragView, then to onDrag on MOVE, which floats the viewer in its own
 * window through WindowManager. On UP it goes to onDrop, which either swaps viewers and list
 * entries or puts the viewer back in its own slot.
 */
package com.dallatia.rxcam.customwidget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayout;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ListAdapter;

import java.lang.reflect.Field;
import java.util.List;

import unnamed.FixedDurationScroller;
import unnamed.MultiViewGestureListener;
import unnamed.MultiViewPagerAdapter2;
import unnamed.MultiViewTouchListener;
import unnamed.OnItemChangeListener;
import unnamed.PageChangeListener;
import unnamed.PlaybackState;
import unnamed.VideoViewerGridAdapter;

public class MultiViewLayout extends GridLayout {

    private final static String TAG = MultiViewLayout.class.getSimpleName();

    /**
     * Item list of PlaybackState entries, indexed by absolute position; swapVideoViewer reorders
     * it in place.
     */
    private List items;

    /**
     * Drawing parameters
     */
    private WindowManager windowManager;
    /**
     * Window parameters of the floating drag copy; x and y are screen coordinates of its top-left
     * corner.
     */
    private WindowManager.LayoutParams dragLayoutParams;
    private VideoViewer dragView;
    /**
     * Screen position of this layout's top-left corner, taken at DOWN as raw minus local touch
     * coordinates.
     */
    private int windowOffsetX;
    private int windowOffsetY;
    /**
     * Half the dragged viewer's size, subtracted so the floating copy is centred under the finger.
     */
    private int halfDragWidth;
    private int halfDragHeight;

    private OnItemChangeListener dragListener;
    /**
     * Must be set to true from outside for MOVE and UP to drag and drop; every UP and CANCEL
     * clears it again.
     */
    public boolean dragArmed = false;
    /**
     * When true, the next touch event is kept from the gesture detector and the flag is cleared.
     */
    public boolean skipTouch = false;

    /**
     * Set together with itemsPerPage by resetCount.
     */
    private int columnCount = 1;
    private boolean firstShow = true; //multiviewlayout is first show
    private GestureDetector gestureDetector;
    /**
     * Slot indexes within the page, not absolute positions; -1 means the touch hit no visible
     * cell.
     */
    private int dragSourcePosition = -1;
    private int dragTargetPosition = -1;
    private ViewPager viewPager;
    /**
     * While true, DOWN is ignored and MOVE and UP do no dragging.
     */
    public boolean scaledToFull = false;

    /**
     * Fitted size from onSizeChanged, a square in portrait and 4:3 in landscape; cell sizes are
     * this divided by columnCount.
     */
    private int viewWidth = 0;
    private int viewHeight = 0;

    /**
     * Set once the drag has started for the current capture, even when the viewer could not go
     * into the window; dragViewInWindow tells whether it did.
     */
    private boolean dragViewAdded = false;
    private boolean viewPageScrolling = false; //viewpage start scroll
    /**
     * True while the ViewPager holds the viewers; onMeasure and layoutDragViewWidthAndHeight then
     * leave the grid alone.
     */
    private boolean fullScreen;
    private LayoutParams fullScreenLayoutParams; //ViewPager params in full screen
    PageChangeListener pageChangeListener;
    public int pendingCount = 0;

    /**
     * Page number of this layout; together with showViews it fixes currPageIndex.
     */
    private int sequenceNumber;
    private int showViews = 1;
    /**
     * Absolute index of the page's first item, sequenceNumber * showViews.
     */
    private int currPageIndex = 0;

    private VideoViewerGridAdapter adapter = null;
    /**
     * Where the selected slot sits on the page: 0 for the first, 2 for the last, 1 otherwise; set
     * by videoViewClick.
     */
    public int positionType = 0;
    private int itemsPerPage = 1; //每页多少窗口count
    //之前选中的某个窗口Id - 已选择的当前的窗口id
    private int selectedDragItemPosition = 0;
    View.OnTouchListener pagerTouchListener = new MultiViewTouchListener(this);
    private boolean dragViewInWindow = false;
    /**
     * True from the first MOVE of a drag, once the viewer has been popped from its slot, until a
     * drop or cancel clears it.
     */
    private boolean dragging = false;
    private MultiViewPagerAdapter2 pagerAdapter;
    private Handler handler;

    public int getSequenceNumber() {
        return sequenceNumber;
    }

    /**
     * position is a slot on the page; the state is read at position + currPageIndex.
     */
    public boolean isUseVideoView(int position) {
        return ((PlaybackState) (items.get(position + currPageIndex))).isUsed();
    }

    public int getSelectedDragItemPosition() {
        return selectedDragItemPosition;
    }

    public int getCurrPageIndex() {
        return currPageIndex;
    }

    /**
     * Only calls the superclass: the gesture detector, drag window parameters and column count are
     * set up by the AttributeSet constructor, and items, adapter and pager stay unset.
     */
    public MultiViewLayout(Context context) {
        super(context);
    }

    /**
     * Runs the AttributeSet constructor first, so its resetCount call uses the default showViews
     * of 1, not the argument.
     */
    public MultiViewLayout(Context context, int sequenceNumber, int showViews, List items) {
        this(context, null);

        this.sequenceNumber = sequenceNumber;
        // For example, page 2 with 4 views starts at item 8.
        this.currPageIndex = sequenceNumber * showViews;
        this.showViews = showViews;
        this.items = items;
        this.viewPager = new ViewPager(context);
        // Replaces ViewPager's private mScroller with a FixedDurationScroller by reflection; if
        // the field is missing or cannot be set, the pager keeps its own scroller.
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            AccelerateDecelerateInterpolator sInterpolator = new AccelerateDecelerateInterpolator();
            FixedDurationScroller scroller = new FixedDurationScroller(
                    viewPager.getContext(), sInterpolator);
            field.set(viewPager, scroller);
        } catch (NoSuchFieldException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        }
    }

    public MultiViewLayout(Context context, AttributeSet atts) {

        super(context, atts);
        this.setOrientation(GridLayout.HORIZONTAL);

        // onTouchEvent feeds touches to this detector unless skipTouch is set or a DOWN returned
        // early.
        gestureDetector = new GestureDetector(context,
                new MultiViewGestureListener(this), new Handler());

        initWindowParams();
        resetCount(showViews);
    }

    /**
     * Static accessors give other classes the layout's private fields; assignShowViews changes the
     * count without rebuilding the grid or the page offset.
     */
    public static int assignShowViews(MultiViewLayout layout, int showViews) {
        layout.showViews = showViews;
        return showViews;
    }

    public static GestureDetector gestureDetectorOf(MultiViewLayout layout) {
        return layout.gestureDetector;
    }

    public static int selectedPositionOf(MultiViewLayout layout) {
        return layout.selectedDragItemPosition;
    }

    public static int showViewsOf(MultiViewLayout layout) {
        return layout.showViews;
    }

    public static int currPageIndexOf(MultiViewLayout layout) {
        return layout.currPageIndex;
    }

    public static Handler handlerOf(MultiViewLayout layout) {
        return layout.handler;
    }

    /**
     * Add drag view in windows manager
     */
    private void addDragViewInWindow() {
        // Runs once per capture, since dragViewAdded stays true until stopDrag.
        if (!dragViewAdded && dragView != null) {
            // Pops the viewer out of its slot before it can go into the window, and marks the drag
            // as started.
            layoutPopVideoViewer(selectedDragItemPosition);
            dragging = true;
            // A viewer that still has a parent is not added; the drag then moves nothing on screen
            // but can still be dropped.
            if (dragView.getParent() == null) {
                int position = selectedDragItemPosition
                        + currPageIndex;
                VideoViewerLayout videoViewerLayout = (VideoViewerLayout) adapter
                        .getVideoViewerLayoutList().get(position);
                // The floating copy takes the slot's current size, read at the absolute position.
                dragLayoutParams.height = videoViewerLayout.getHeight();
                dragLayoutParams.width = videoViewerLayout.getWidth();
                windowManager.addView(dragView, dragLayoutParams);
                dragViewInWindow = true;
            }
            dragViewAdded = true;
        }
    }

    /**
     * Capture drag view
     */
    private void captureDragView(VideoViewer view, int touchX, int touchY) {
        // Drops any earlier capture first, so at most one floating window exists at a time.
        stopDrag();
        // Centres the copy on the touch: with the layout at screen x 100, a touch at x 250 and a
        // 200-wide viewer, x is 100 + 250 - 100 = 250.
        dragLayoutParams.x = windowOffsetX + touchX - halfDragWidth;
        dragLayoutParams.y = windowOffsetY + touchY - halfDragHeight;
        dragView = view;
    }

    /**
     * Setting window drag parameters
     */
    private void initWindowParams() {
        dragLayoutParams = new WindowManager.LayoutParams();
        // Top-left gravity makes x and y offsets from the screen's top-left corner, matching the
        // raw-coordinate maths in captureDragView and onDrag.
        dragLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        dragLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dragLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        // The floating copy never takes focus or touches, so the gesture stays with this layout.
        dragLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        dragLayoutParams.format = PixelFormat.UNKNOWN;
        dragLayoutParams.windowAnimations = 0;
        windowManager = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * Relayout drag veiw width and height
     *
     * @param w
     * @param h
     */
    private void layoutDragViewWidthAndHeight(int w, int h) {
        // Rows are also divided by columnCount, so the grid has as many rows as columns: 1333x1000
        // with 3 columns gives 444x333 cells.
        int engineWidth = w / columnCount;
        int engineHeight = h / columnCount;

        int count = itemsPerPage;
        // Skipped before the first build and in full screen, where the pager holds the viewers;
        // the adapter is notified either way.
        if (!firstShow && !fullScreen) {
            for (int i = 0; i < count; i++) {
                VideoViewerLayout videoViewerLayout = obtainView(currPageIndex
                        + i);
                videoViewerLayout.setVisibility(VISIBLE);
                GridLayout.LayoutParams vp = (GridLayout.LayoutParams) videoViewerLayout
                        .getLayoutParams();
                // With 6 per page the first cell spans 2x2 of a 3x3 grid (888x666 in the example)
                // and five cells fill the rest; with 8 it spans 3x3 of a 4x4 grid and seven fill
                // the rest; other counts keep it one cell.
                if (i == 0) {
                    GridLayout.Spec row = GridLayout.spec(0, 1);
                    GridLayout.Spec col = GridLayout.spec(0, 1);
                    vp.width = engineWidth;
                    vp.height = engineHeight;
                    if (itemsPerPage == 6) {
                        row = GridLayout.spec(0, 2);
                        col = GridLayout.spec(0, 2);
                        vp.width = engineWidth * 2;
                        vp.height = engineHeight * 2;
                    } else if (itemsPerPage == 8) {
                        row = GridLayout.spec(0, 3);
                        col = GridLayout.spec(0, 3);
                        vp.width = engineWidth * 3;
                        vp.height = engineHeight * 3;
                    }
                    vp.rowSpec = row;
                    vp.columnSpec = col;
                } else {
                    // Other cells keep their current row and column specs and only take the cell
                    // size.
                    vp.width = engineWidth;
                    vp.height = engineHeight;
                }
                videoViewerLayout.setLayoutParams(vp);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Layout pop videoViewer
     *
     * @param viewIndex
     */
    private void layoutPopVideoViewer(int viewIndex) {
        int layoutCount = adapter.getVideoViewerLayoutList().size();
        if (viewIndex >= 0 && viewIndex < layoutCount) {
            // viewIndex is a slot on the page; the layout used is at viewIndex + currPageIndex.
            VideoViewerLayout videoViewerLayout = (VideoViewerLayout) (adapter.getVideoViewerLayoutList()
                    .get(viewIndex + currPageIndex));

            // Passes the slot's current size to setPopVideoViewer before popping.
            videoViewerLayout.setPopVideoViewer(videoViewerLayout.getWidth(), videoViewerLayout.getHeight());
            videoViewerLayout.popVideoViewer();
        }
    }


    /**
     * Layout push videoViewer
     *
     * @param viewIndex
     */
    private void layoutPushVideoViewer(int viewIndex, boolean isUsed) {
        int layoutCount = adapter.getVideoViewerLayoutList().size();
        if (viewIndex >= 0 && viewIndex < layoutCount) {
            VideoViewerLayout videoViewerLayout = (VideoViewerLayout) (adapter.getVideoViewerLayoutList()
                    .get(viewIndex + currPageIndex));

            // Puts the slot's viewer back, undoing layoutPopVideoViewer when a drop or cancel
            // leaves it in its own slot.
            videoViewerLayout.pushVideoViewer();
        }
    }

    /**
     * On drag
     *
     * @param x
     * @param y
     */
    private void onDrag(int x, int y) {

        // The first MOVE of a drag pops the viewer and opens the floating window; later MOVEs only
        // reposition it.
        addDragViewInWindow();
        if (dragView != null && dragViewInWindow) {

            // Same centring as captureDragView, with the current touch point.
            dragLayoutParams.x = windowOffsetX + x - halfDragWidth;
            dragLayoutParams.y = windowOffsetY + y - halfDragHeight;
            windowManager.updateViewLayout(dragView, dragLayoutParams);
        }
    }

    /**
     * On Drop
     *
     * @param x
     * @param y
     */
    private void onDrop(int x, int y) {
        // A drop outside every visible cell, or on a cell at index showViews or more, leaves
        // dragTargetPosition at the source set on DOWN, so the viewer goes back to its own slot.
        int dropPosition = pointToPosition(x, y);
        if (dropPosition != -1 && dropPosition >= 0
                && dropPosition < showViews)
            dragTargetPosition = dropPosition;
        // A swap happens only when the drag really started; for example, dragging slot 1 onto slot
        // 3 on the page starting at 8 swaps items 9 and 11.
        if (dragTargetPosition != dragSourcePosition) {
            if (dragging) {
                swapVideoViewer(dragSourcePosition + currPageIndex,
                        dragTargetPosition + currPageIndex);
            }
        } else {
            layoutPushVideoViewer(dragSourcePosition, isUseVideoView(dragSourcePosition));
        }

        dragging = false;
    }

    /**
     * Stop dragging
     */
    private void stopDrag() {
        // Removes the window only if it was added, then clears both flags and the captured viewer;
        // dragging is left for onDrop or CANCEL to clear.
        if (dragView != null) {
            if (dragViewAdded) {
                if (dragViewInWindow) {
                    windowManager.removeViewImmediate(dragView);
                }
                dragViewAdded = false;
                dragViewInWindow = false;
            }
            dragView = null;
        }
    }

    /**
     * Swap two videoviewer
     *
     * @param fromPositon
     * @param toPositon
     */
    private void swapVideoViewer(int fromPositon, int toPositon) {
        // A target outside 0 to 35 or a null adapter leaves everything unchanged.
        if (adapter == null
                || toPositon < 0 || toPositon >= 36) {
            return;
        }
        VideoViewerLayout fromView = ((VideoViewerLayout) adapter.getItem(fromPositon));
        VideoViewerLayout toView = (VideoViewerLayout) adapter.getItem(toPositon);

        VideoViewer toViewVideoViewer = toView.getVideoViewer();
        VideoViewer fromVideoViewer = fromView.getVideoViewer();

        // Both viewers are taken out before either is put back, so each is detached before it goes
        // into the other layout.
        toView.popVideoViewer();
        fromView.popVideoViewer();

        fromVideoViewer.setBgWidthHeight(-1, -1, true);
        toViewVideoViewer.setBgWidthHeight(-1, -1, true);

        toView.pushVideoViewer(fromVideoViewer);
        fromView.pushVideoViewer(toViewVideoViewer);

        // The list entries are swapped to match the viewers, then the listener gets the target's
        // absolute position, where the dragged item now sits.
        PlaybackState dragItem = (PlaybackState) (items).get(fromPositon);
        items.set(fromPositon, items.get(toPositon));
        items.set(toPositon, dragItem);
        dragListener.itemPositionClick(toPositon);
    }


    public ListAdapter getAdapter() {
        return adapter;
    }

    public int getShowViews() {
        return showViews;
    }

    public boolean isScaledToFull() {
        return scaledToFull;
    }

    /**
     * Obtain view from adapter
     *
     * @param position
     * @return
     */
    public VideoViewerLayout obtainView(int position) {
        // position is absolute; the adapter's view is cast to VideoViewerLayout, so it must return
        // one.
        View child = adapter.getView(position, null, this);
        return (VideoViewerLayout) child;
    }

    /**
     * A grid emptied while shown (the live screen clears its other pages on resume) takes its
     * viewers back on the layout pass that the removal asks for.
     */
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (adapter != null && !fullScreen && getChildCount() == 0) {
            resizeDragItem();
        }
        super.onMeasure(widthSpec, heightSpec);
    }

    /**
     * Size change
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Portrait uses a square of the shorter side, so 1080x1920 gives 1080x1080.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (w > h) {
                this.viewWidth = h;
                this.viewHeight = h;
            } else {
                this.viewWidth = w;
                this.viewHeight = w;
            }
        } else {
            // The area is fitted to 4:3. For example, 1920x1000 gives 1333x1000. When h / w is at
            // least 3/4, the size is w by 3w/4.
            if ((double) h / w < 3.0 / 4) {
                this.viewWidth = 4 * h / 3;
                this.viewHeight = h;
            } else {
                this.viewWidth = w;
                this.viewHeight = 3 * w / 4;
            }
        }
        // The cells are resized to the fitted size, and super gets that size instead of w and h.
        layoutDragViewWidthAndHeight(this.viewWidth, this.viewHeight);
        super.onSizeChanged(viewWidth, viewHeight, oldw, oldh);
    }


    /**
     * Touch event
     *
     * @param ev
     * @return
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = false;
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        // handled stays false, so a DOWN that returns early gets no further events of that
        // gesture; every other path returns true.
        switch (ev.getAction()) {

            case MotionEvent.ACTION_DOWN:

                if (viewPageScrolling || scaledToFull) {
                    return handled;
                }
                // The target starts equal to the source, so a drop with no valid target puts the
                // viewer back.
                dragTargetPosition = dragSourcePosition = pointToPosition(x, y);
                // A DOWN outside every cell resets the selection to slot 0.
                if (dragSourcePosition == -1) {
                    selectedDragItemPosition = 0;
                    return handled;
                }

                processDown(dragSourcePosition, x, y, ev);

                break;

            case MotionEvent.ACTION_MOVE:
                if (scaledToFull || viewPageScrolling) {
                    break;
                }
                // Without a captured viewer or a source slot, or before dragArmed is set, a MOVE
                // does nothing.
                if (dragView == null || dragSourcePosition == -1
                        || selectedDragItemPosition == -1) {
                } else if (dragArmed) {
                    onDrag(x, y);
                }
                break;

            case MotionEvent.ACTION_UP:

                if (!scaledToFull && !viewPageScrolling) {
                    if (dragView == null || dragSourcePosition == -1
                            || selectedDragItemPosition == -1) {
                    } else if (dragArmed) {
                        // The window is removed before onDrop decides between swap and push-back.
                        stopDrag();
                        onDrop(x, y);
                        // The selection follows the viewer to the slot it was dropped on.
                        selectedDragItemPosition = dragTargetPosition;
                    }
                }

                // Cleared on every UP, so each drag has to be armed again.
                dragArmed = false;
                break;

            case MotionEvent.ACTION_CANCEL:
                // The floating window is removed and a popped viewer goes back to its own slot.
                stopDrag();
                if (dragging) {
                    layoutPushVideoViewer(dragSourcePosition, isUseVideoView(dragSourcePosition));
                    dragging = false;
                }
                dragArmed = false;
                break;
        }
        // skipTouch holds back exactly one event from the gesture detector.
        if (skipTouch != true) {
            gestureDetector.onTouchEvent(ev);
        } else {
            skipTouch = false;
        }

        return true;
    }

    /**
     * According to (x y) coordinates, calculated on dragsrc videoViewer
     * position
     *
     * @param x
     * @param y
     * @return
     */
    public int pointToPosition(int x, int y) {
        // Checks one cell per child, at currPageIndex + i, and returns the slot index of the first
        // visible cell whose hit rectangle, in this layout's coordinates, holds the point; -1 if
        // none does.
        Rect r = new Rect();

        int viewCounts = this.getChildCount();
        for (int i = 0; i < viewCounts; i++) {
            View viewContainer = obtainView(i + currPageIndex);
            if (viewContainer.getVisibility() == VISIBLE) {

                viewContainer.getHitRect(r);
                if (r.contains(x, y)) {
                    return i;
                }
            }
        }

        return -1;
    }

    public void processDown(int dragSrcPosition, int x, int y, MotionEvent mEvent) {
        // Selects the slot and notifies the listener before the viewer is captured, so
        // selectedDragItemPosition equals dragSrcPosition below.
        videoViewClick(dragSrcPosition);

        VideoViewerLayout videoViewerLayout = (VideoViewerLayout) (adapter
                .getItem(selectedDragItemPosition + currPageIndex));

        VideoViewer v = ((VideoViewerLayout) videoViewerLayout)
                .getVideoViewer();
        if (v != null) {
            // With no event, the window offsets from the previous DOWN are kept.
            if (mEvent != null) {
                this.windowOffsetX = (int) (mEvent.getRawX() - x);
                this.windowOffsetY = (int) (mEvent.getRawY() - y);
            }

            this.halfDragWidth = v.getWidth() / 2;
            this.halfDragHeight = v.getHeight() / 2;
            captureDragView(v, x, y);

        }

    }

    /**
     * Remove VideoViews
     */
    public void removeVideoViews() {
        // Removes the page's showViews layouts, found by adapter position rather than by child
        // index.
        for (int i = 0; i < showViews; i++) {
            VideoViewerLayout videoViewerLayout = obtainView(currPageIndex + i);
            removeView(videoViewerLayout);
        }
    }

    public void resetCount(int count) {

        // Count to grid: 0-1 gives 1 column and 1 cell, 2-4 gives 2 and 4, 5-6 gives 3 and 6, 7-8
        // gives 4 and 8, 9 gives 3 and 9, and 10 or more gives 4 and 16; a negative count keeps
        // the previous values.
        if (count >= 0 && count < 2) {//1sec
            columnCount = 1;
            itemsPerPage = 1;
        } else if (1 < count && count < 5) {//4sec
            columnCount = 2;
            itemsPerPage = 4;
        } else if (4 < count && count < 7) {//6sec
            columnCount = 3;
            itemsPerPage = 6;
        } else if (6 < count && count <= 8) { //8sec
            columnCount = 4;
            itemsPerPage = 8;
        } else if (8 < count && count <= 9) { //9sec
            columnCount = 3;
            itemsPerPage = 9;
        } else if (count > 9) { //16sec
            columnCount = 4;
            itemsPerPage = 16;
        }
        // The grid wrote each child's cell into its LayoutParams at the last layout; a cell past a
        // smaller column count would make setColumnCount throw, so the children are placed anew.
        for (int i = 0; i < getChildCount(); i++) {
            ((LayoutParams) getChildAt(i).getLayoutParams()).columnSpec = GridLayout.spec(GridLayout.UNDEFINED);
        }
        requestLayout();
        setColumnCount(columnCount);

    }

    /**
     * Resets the selection to slot 0 and calls setBgColor(false) on adapter item 0, the list's
     * first item rather than the page's first.
     */
    public void resetFirstVideoViewersBGColor() {
        selectedDragItemPosition = 0;
        ((VideoViewerLayout) adapter.getItem(0)).setBgColor(false);
    }

    /**
     * Resize drag item
     */
    public void resizeDragItem() {
        // Builds the grid only on first show or when it has no children; otherwise it just
        // refreshes the count and the cell sizes.
        resetCount(showViews);
        if (firstShow || getChildCount() == 0) {
            int engineWidth = viewWidth / columnCount;
            int engineHeight = viewHeight / columnCount;
            for (int i = 0; i < showViews; i++) {
                VideoViewerLayout videoViewerLayout = obtainView(currPageIndex
                        + i);

                // Remove from the previous parent view
                if (null != videoViewerLayout.getParent()) {
                    // Any parent that is not a ViewPager is taken to be a MultiViewLayout.
                    if (videoViewerLayout.getParent() instanceof ViewPager) {
                        ((ViewPager) videoViewerLayout.getParent()).removeView(videoViewerLayout);
                    } else {
                        ((MultiViewLayout) videoViewerLayout.getParent()).removeView(videoViewerLayout);
                    }
                }

                LayoutParams videoViewerLayoutParams = new LayoutParams();
                videoViewerLayoutParams.width = engineWidth;
                videoViewerLayoutParams.height = engineHeight;

                videoViewerLayout.pushVideoViewer();
                if (getChildAt(i) != null)
                    removeViewAt(i);
                addView(videoViewerLayout, videoViewerLayoutParams);
            }

            // Clearing firstShow lets the following layoutDragViewWidthAndHeight call apply the
            // spans.
            this.firstShow = false;
        }
        layoutDragViewWidthAndHeight(this.viewWidth, this.viewHeight);
    }

    /**
     * Changes the views per page and recomputes this page's offset. Page 0 keeps its cells and
     * adds or removes only the difference, so going from 4 to 9 adds items 4 to 8; any other page
     * re-adds all of its cells.
     */
    public void resizeDragItem(int showViews) {
        int oldShowViews = this.showViews;
        this.currPageIndex = sequenceNumber * showViews;
        this.showViews = showViews;
        resetCount(showViews);
        int engineWidth = viewWidth / columnCount;
        int engineHeight = viewHeight / columnCount;

        if (sequenceNumber == 0) {
            if (showViews > oldShowViews) {
                for (int i = 0; i < oldShowViews; i++) {
                    VideoViewerLayout videoViewerLayout = obtainView(currPageIndex + i);
                    // Cells already shown only get their PTZ arrow tool hidden.
                    videoViewerLayout.hidePTZArrowTool();
                }
                for (int i = oldShowViews; i < showViews; i++) {
                    VideoViewerLayout videoViewerLayout = obtainView(currPageIndex + i);

                    if (null != videoViewerLayout.getParent()) {
                        if (videoViewerLayout.getParent() instanceof ViewPager) {
                            ((ViewPager) videoViewerLayout.getParent()).removeView(videoViewerLayout);
                        } else {
                            ((MultiViewLayout) videoViewerLayout.getParent()).removeView(videoViewerLayout);
                        }
                    }

                    LayoutParams videoViewerLayoutParams = new LayoutParams();
                    videoViewerLayoutParams.width = engineWidth;
                    videoViewerLayoutParams.height = engineHeight;

                    videoViewerLayout.pushVideoViewer();
                    videoViewerLayout.hidePTZArrowTool();
                    addView(videoViewerLayout, videoViewerLayoutParams);
                }
            } else {
                for (int i = showViews; i < (int) oldShowViews; i++) {
                    VideoViewerLayout videoViewerLayout = obtainView(currPageIndex + i);
                    videoViewerLayout.hidePTZArrowTool();
                    removeView(videoViewerLayout);
                }
            }
        } else {
            for (int i = 0; i < showViews; i++) {
                VideoViewerLayout videoViewerLayout = obtainView(currPageIndex + i);

                if (null != videoViewerLayout.getParent()) {
                    if (videoViewerLayout.getParent() instanceof ViewPager) {
                        ((ViewPager) videoViewerLayout.getParent()).removeView(videoViewerLayout);
                    } else {
                        ((MultiViewLayout) videoViewerLayout.getParent()).removeView(videoViewerLayout);
                    }
                }

                LayoutParams videoViewerLayoutParams = new LayoutParams();
                videoViewerLayoutParams.width = engineWidth;
                videoViewerLayoutParams.height = engineHeight;

                videoViewerLayout.pushVideoViewer();
                videoViewerLayout.hidePTZArrowTool();
                addView(videoViewerLayout, videoViewerLayoutParams);
            }
        }
        layoutDragViewWidthAndHeight(this.viewWidth, this.viewHeight);
    }

    /**
     * Resize drag item by full screen
     *
     * @param autoRefresh
     */
    public void resizeDragItemByFullScreen(boolean autoRefresh) {
        // Does nothing while scaledToFull is set; otherwise the grid is emptied and a ViewPager
        // filling the layout takes its place.
        if (!scaledToFull) {
            removeAllViews();
            fullScreen = true;
            setColumnCount(1);
            ViewGroup.LayoutParams engineLayoutParams = null;
            // Every viewer of the page shares one LayoutParams of the full fitted size.
            for (int i = 0; i < showViews; i++) {
                VideoViewerLayout videoViewerLayout = obtainView(currPageIndex + i);

                if (engineLayoutParams == null) {
                    engineLayoutParams = new ViewGroup.LayoutParams(viewWidth, viewHeight);
                }
                videoViewerLayout.setLayoutParams(engineLayoutParams);
            }

            if (pagerAdapter == null) {
                pagerAdapter = new MultiViewPagerAdapter2(this);
            }
            viewPager.setAdapter(pagerAdapter);
            // Keeping showViews pages off screen lets the pager hold all of the page's viewers at
            // once.
            viewPager.setOffscreenPageLimit(showViews);
            // The page-change listener and the pager adapter are created once and reused on each
            // switch to full screen.
            if (pageChangeListener == null) {
                pageChangeListener = new PageChangeListener(this);
            }
            viewPager.setOnPageChangeListener(pageChangeListener);
            viewPager.setOnTouchListener(pagerTouchListener);

            fullScreenLayoutParams = new LayoutParams();
            fullScreenLayoutParams.width = LayoutParams.MATCH_PARENT;
            fullScreenLayoutParams.height = LayoutParams.MATCH_PARENT;

            addView(viewPager, fullScreenLayoutParams);

            // With autoRefresh the pager opens on the selected slot.
            if (autoRefresh) {
                viewPager.setCurrentItem(selectedDragItemPosition);
            }

        }
    }

    /**
     * Resize drag item by normal screen
     */
    public void resizeDragItemByNormalScreen() {
        // Empties and removes the pager before the grid is rebuilt with the current count.
        viewPager.removeAllViews();
        removeView(viewPager);
        resizeDragItemByNormalScreen(showViews);
    }

    /**
     * Re-adds showViews viewers from currPageIndex with cells sized for that count; currPageIndex
     * itself is not recomputed.
     */
    public void resizeDragItemByNormalScreen(int showViews) {
        resetCount(showViews);
        int engineWidth = viewWidth / columnCount;
        int engineHeight = viewHeight / columnCount;

        for (int i = 0; i < showViews; i++) {
            VideoViewerLayout videoViewerLayout = obtainView(currPageIndex + i);

            // Remove from the previous parent view
            if (null != videoViewerLayout.getParent()) {
                if (videoViewerLayout.getParent() instanceof ViewPager) {
                    ((ViewPager) videoViewerLayout.getParent()).removeView(videoViewerLayout);
                } else {
                    ((MultiViewLayout) videoViewerLayout.getParent()).removeView(videoViewerLayout);
                }
            }

            LayoutParams videoViewerLayoutParams = new LayoutParams();
            videoViewerLayoutParams.width = engineWidth;
            videoViewerLayoutParams.height = engineHeight;

            videoViewerLayout.pushVideoViewer();
            videoViewerLayout.hidePTZArrowTool();
            addView(videoViewerLayout, videoViewerLayoutParams);
        }
        // Cleared before the span pass, which skips full screen.
        fullScreen = false;
        layoutDragViewWidthAndHeight(this.viewWidth, this.viewHeight);
    }

    /**
     * Set Adapter
     *
     * @param adapter
     */
    public void setAdapter(VideoViewerGridAdapter adapter) {
        // Also builds the grid; setDragGridViewAdapter only stores the adapter.
        this.adapter = adapter;
        resizeDragItem();
    }

    public void setDragGridViewAdapter(VideoViewerGridAdapter adapter) {
        this.adapter = adapter;
    }

    public void setFirstShow(boolean firstShow) {
        this.firstShow = firstShow;
    }

    public void setOnDragMultiViewListener(OnItemChangeListener dragListener) {
        this.dragListener = dragListener;
    }

    /**
     * Stores the count only; the grid changes on the next resize.
     */
    public void setShowViews(int showViews) {
        this.showViews = showViews;
    }

    public void setViewPageScrolling(boolean viewPageScrolling) {
        this.viewPageScrolling = viewPageScrolling;
    }

    public void setViewPagerCurrentItem(int item) {
        viewPager.setCurrentItem(item);
    }

    public void setmHandler(Handler mHandler) {
        this.handler = mHandler;
    }

    /**
     * position is a slot index; the listener gets it as an absolute position.
     */
    public void videoViewClick(int position) {
        dragTargetPosition = position;
        dragSourcePosition = position;
        selectedDragItemPosition = position;

        dragListener
                .itemPositionClick(selectedDragItemPosition + currPageIndex);
        // With one view, slot 0 is both first and last and gets 0.
        if (position == 0) {
            positionType = 0;
        } else if (position == showViews - 1) {
            positionType = 2;
        } else {
            positionType = 1;
        }
    }


}
