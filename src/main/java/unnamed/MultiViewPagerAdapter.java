/*
 * Pager adapter for the live view pages. It builds one multi-view layout per page up front, adds
 * each to the activity's shared layout list and keeps the same objects in its own page list, so
 * the pager attaches and detaches these fixed views rather than creating new ones. The page count
 * lives on the activity. resetViewPage recomputes that count, resizes the existing layouts for a
 * new views-per-page count, and re-attaches the adapter so every page is rebuilt.
 */
package unnamed;

import com.dallatia.rxcam.R;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.dallatia.rxcam.activity.LiveActivity;
import com.dallatia.rxcam.customwidget.MultiViewLayout;
import com.dallatia.rxcam.customwidget.VideoViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 通过viewpager实现分屏页的切换
 * 
 */
public class MultiViewPagerAdapter extends PagerAdapter implements IconProvider{
	final LiveActivity activity;
	/**
	 * Page views are held in page order, and instantiateItem and destroyItem index into this list
	 * by position.
	 */
	private List pageViews = new ArrayList();
	/**
	 * All eight entries are the same drawable. getIconResId wraps any index with modulo, so index
	 * 10 gives entry 2.
	 */
	public final int[] iconResIds = {
	        R.drawable.title_item_view_point_select, R.drawable.title_item_view_point_select,
	        R.drawable.title_item_view_point_select, R.drawable.title_item_view_point_select,
	        R.drawable.title_item_view_point_select, R.drawable.title_item_view_point_select,
	        R.drawable.title_item_view_point_select, R.drawable.title_item_view_point_select};
    public MultiViewPagerAdapter(LiveActivity activity, LiveActivity liveActivity)
    {
    	this.activity = activity;
    	// 设置ViewPager可以缓存的Page个数
    	LiveActivity.getViewPager(this.activity).setOffscreenPageLimit(LiveActivity.getPageCount(this.activity));
    	for(int i=0; i<LiveActivity.getPageCount(this.activity); i++){
            MultiViewLayout multiViewLayout = new MultiViewLayout(
            		this.activity,
                    i,
                    LiveActivity.getViewCountPerPage(this.activity),
                    LiveActivity.getPlaybackStates(this.activity));
            multiViewLayout.setAdapter(LiveActivity.getViewAdapter(this.activity));
            multiViewLayout.setOnDragMultiViewListener(this.activity.itemChangeListener);
            multiViewLayout.setmHandler(this.activity.getHandler());
            
    		LiveActivity.getMultiViewLayouts(this.activity).add(multiViewLayout);
    		pageViews.add(multiViewLayout);
    	}
    }
    
    @Override
    public Object instantiateItem(ViewGroup container, int position){
    	MultiViewLayout multiViewLayout = (MultiViewLayout) pageViews.get(position);
        ((VideoViewPager)container).addView(multiViewLayout);

        return multiViewLayout;
    }
    
	@Override
	public void destroyItem(ViewGroup container, int position, Object object){
        // Positions past the end of the list, which can occur after resetViewPage shortens it, are
        // ignored.
        if(position < pageViews.size()) {
        	((VideoViewPager)container).removeView((View)pageViews.get(position));
        }
    }
	
	@Override
	public int getCount() {
		return LiveActivity.getPageCount(this.activity);
	}
	
	@Override
	public int getIconResId(int index) {
        return this.iconResIds[index % this.iconResIds.length];
	}
	
	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged, so
		// all pages are re-added from the current list.
		return POSITION_NONE;
	}
	
	@Override
    public boolean isViewFromObject(View view, Object object) { //判断instantiateItem(ViewGroup container, int position)返回的key是否是同一个页面
        return view == object;
    }
	
	//重置分屏viewpager的相关配置，刷新相关DragItem的状态
	public void resetViewPage(int viewCount) {
		LiveActivity.resetPageCount(this.activity);
    	pageViews.clear();
    	for(int i=0; i<LiveActivity.getPageCount(this.activity); i++){
    		// No layouts are created here, so the activity's list must already hold at least as
    		// many layouts as the new page count.
    		MultiViewLayout multiViewLayout = (MultiViewLayout) LiveActivity.getMultiViewLayouts(this.activity).get(i);
    		multiViewLayout.resizeDragItem(viewCount);
    		pageViews.add(LiveActivity.getMultiViewLayouts(this.activity).get(i));
    	}
    	
    	// Setting the adapter again makes the pager drop its pages and add them back from the
    	// rebuilt list.
    	LiveActivity.getViewPager(this.activity).setAdapter(this);
    	notifyDataSetChanged();
    	LiveActivity.getViewPager(this.activity).setOffscreenPageLimit(LiveActivity.getPageCount(this.activity));
    }
    /**
     * This changes only the activity's count and leaves the page list alone until resetViewPage
     * runs.
     */
    public void setCount(int count){
    	LiveActivity.setPageCount(this.activity, count);
    }
}
