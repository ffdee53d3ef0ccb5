/*
 * Page-change listener contract that also binds to a ViewPager, with or without a position,
 * selects pages and refreshes its data.
 */
package unnamed;

import android.support.v4.view.ViewPager;

public interface ViewPagerBridge extends ViewPager.OnPageChangeListener {
    void notifyDataSetChanged();

    void setCurrentItem(int position);

    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    void setViewPager(ViewPager viewPager);

    void setViewPager(ViewPager viewPager, int position);
}
