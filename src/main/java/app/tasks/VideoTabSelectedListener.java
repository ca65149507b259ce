package app.tasks;

import com.google.android.material.tabs.TabLayout;

import zalvetra.activity.SelectVideoTabActivity;

/**
 * Keeps the view pager in step with the tab layout; only onTabSelected moves the pager, and
 * the other two do nothing.
 */
public class VideoTabSelectedListener implements TabLayout.OnTabSelectedListener {
    public final SelectVideoTabActivity activity;

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    public VideoTabSelectedListener(SelectVideoTabActivity selectVideoTabActivity) {
        this.activity = selectVideoTabActivity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The tab's position is used as the pager page index.
        SelectVideoTabActivity.getViewPager(this.activity).setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }
}
