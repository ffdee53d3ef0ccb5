package com.dallatia.rxcam.viewpage;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import unnamed.IconProvider;
import unnamed.ViewPagerBridge;

/**
 * Row of page icons under the live pager: one icon per page, taken from the pager's adapter
 * (an IconProvider), with the current page's icon selected. It listens to the pager itself and
 * passes every page callback on to the listener given by setOnPageChangeListener.
 */
public class IconPageIndicator extends LinearLayout implements ViewPagerBridge {
	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener listener;
	private int selectedIndex;

	public IconPageIndicator(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
	}

	/**
	 * Rebuilds the icons from the adapter; the page count changes with the grid mode.
	 */
	@Override
	public void notifyDataSetChanged() {
		removeAllViews();
		IconProvider iconAdapter = (IconProvider) viewPager.getAdapter();
		int count = iconAdapter.getCount();
		for (int i = 0; i < count; i++) {
			ImageView view = new ImageView(getContext());
			view.setImageResource(iconAdapter.getIconResId(i));
			view.setPadding(4, 4, 4, 4);
			addView(view);
		}
		if (selectedIndex >= count) {
			selectedIndex = count - 1;
		}
		setCurrentItem(selectedIndex);
		requestLayout();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (listener != null) {
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		setCurrentItem(position);
		if (listener != null) {
			listener.onPageSelected(position);
		}
	}

	@Override
	public void setCurrentItem(int item) {
		if (viewPager == null || item < 0) {
			return;
		}
		selectedIndex = item;
		viewPager.setCurrentItem(item);
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			getChildAt(i).setSelected(i == item);
		}
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void setViewPager(ViewPager view) {
		if (viewPager == view) {
			return;
		}
		if (viewPager != null) {
			viewPager.setOnPageChangeListener(null);
		}
		viewPager = view;
		view.setOnPageChangeListener(this);
		notifyDataSetChanged();
	}

	@Override
	public void setViewPager(ViewPager view, int initialPosition) {
		setViewPager(view);
		setCurrentItem(initialPosition);
	}
}
