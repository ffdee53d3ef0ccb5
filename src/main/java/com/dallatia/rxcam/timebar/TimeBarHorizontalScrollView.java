/*
 * Wraps the time bar in a horizontal scroll view and turns the scroll offset into a start time. On
 * each scroll change, unless the refresh flag is set, the new left offset goes to the helper and
 * the ShowTimeProgressBar is redrawn. Every constructor attaches a touch listener and a scroll
 * handler through init(). The three-argument init supplies the readout, the over-scroll handler
 * and the helper; onScrollChanged dereferences showTimeBar whenever a helper is set, so that init
 * must run first. Static accessors expose the private flags and handlers to other classes.
 */
package com.dallatia.rxcam.timebar;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import unnamed.TimeBarTouchListener;
import unnamed.TimeBarScrollHandler;
import unnamed.TimeBarDateHelper;

public class TimeBarHorizontalScrollView extends HorizontalScrollView {

	private static final String TAG = TimeBarHorizontalScrollView.class.getSimpleName();

	/**
	 * Static, so one value is shared by every instance.
	 */
	private static int lastScrollPosition = 0;
	/**
	 * 显示选中时间的刻度条控件
	 */
	private ShowTimeProgressBar showTimeBar;
	/**
	 * 工具类
	 */
	private TimeBarDateHelper timeBarUtil;

	private boolean refresh = false;
	private Handler scrollHandler;
	private Handler overScrollHandler;
	/**
	 * Public and static: touch start coordinates shared by all instances.
	 */
	public static float touchStartX = 0f;
	public static float touchStartY = 0f;
	private boolean touching = false;

	public TimeBarHorizontalScrollView(Context context) {
		super(context);
		init();
	}

	public TimeBarHorizontalScrollView(final Context context,
			final AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public TimeBarHorizontalScrollView(final Context context,
			final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public static int getLastScrollPosition() {
		return lastScrollPosition;
	}

	public static int setLastScrollPosition(int scrollPos) {
		lastScrollPosition = scrollPos;
		return scrollPos;
	}

	public static Handler getScrollHandler(TimeBarHorizontalScrollView tbv) {
		return tbv.scrollHandler;
	}

	public static boolean setTouching(TimeBarHorizontalScrollView tbv,boolean t) {
		tbv.touching = t;
		return t;
	}

	public static Handler getOverScrollHandler(TimeBarHorizontalScrollView tbv) {
		return tbv.overScrollHandler;
	}

	public static boolean setRefreshFlag(TimeBarHorizontalScrollView tbv,boolean flag) {
		tbv.refresh = flag;
		return flag;
	}

	public static void notifyOverScrolled(TimeBarHorizontalScrollView tbv) {
		tbv.sendOverScrolledEvent();
	}

	public static boolean isTouching(TimeBarHorizontalScrollView tbv) {
		return tbv.touching;
	}

	private void init() {
		this.setOnTouchListener(new TimeBarTouchListener(this));
		this.scrollHandler = new TimeBarScrollHandler(this);
	}

	/**
	 * Sends message 1001 only when an over-scroll handler was injected, but always clears refresh
	 * so later scrolls update the helper again.
	 */
	private void sendOverScrolledEvent() {
		if (overScrollHandler != null) {
			// 通知滑动越界
			overScrollHandler
					.sendEmptyMessage(1001);
		}
		refresh = false;
	}

	@Override
	public void fling(int velocityX) {
		super.fling(velocityX);
	}

	/**
	 * 注入需要引用的控件
	 * 
	 * @param showTb
	 *            显示选中时间的刻度条控件
	 */
	public void init(final ShowTimeProgressBar showTb,final Handler o_sHandler,
			final TimeBarDateHelper util) {
		this.showTimeBar = showTb;
		this.overScrollHandler = o_sHandler;
		this.timeBarUtil = util;
	}

	public boolean isRefresh() {
		return refresh;
	}

	/**
	 * 滚动时更新起始时间并重绘时间显示
	 */
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// While refresh is true, scrolling leaves the helper's start time and the readout
		// unchanged.
		if (!refresh && timeBarUtil != null) {
			timeBarUtil.setStartCalendar(l);
			showTimeBar.invalidate();
		}
	}

	public void setRefresh(final boolean refresh) {
		this.refresh = refresh;
	}

	public void setmTimeBarUtil(final TimeBarDateHelper mTimeBarUtil) {
		this.timeBarUtil = mTimeBarUtil;
	}
}
