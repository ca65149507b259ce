package app.tasks;

import com.google.android.material.tabs.TabLayout;

import zalvetra.activity.SelectVideoTabActivity;

/**
 * Keeps the view pager in step with the tab layout; only b moves the pager, and a and c do
 * nothing.
 */
public class VideoTabSelectedListener implements TabLayout.c_2 {
    public final SelectVideoTabActivity activity;

    @Override // com.google.android.material.tabs.TabLayout.c_2
    public void a(TabLayout.f_2 tab) {
    }

    public VideoTabSelectedListener(SelectVideoTabActivity selectVideoTabActivity) {
        this.activity = selectVideoTabActivity;
    }

    @Override // com.google.android.material.tabs.TabLayout.c_2
    public void b(TabLayout.f_2 tab) {
        // The tab's d field is used as the pager page index.
        SelectVideoTabActivity.getViewPager(this.activity).setCurrentItem(tab.d);
    }

    @Override // com.google.android.material.tabs.TabLayout.c_2
    public void c(TabLayout.f_2 tab) {
    }
}
