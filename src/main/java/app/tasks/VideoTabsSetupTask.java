/*
 * Runnable that builds a VideoTabPagerAdapter, an inner class bound to the activity, from the
 * activity's fragment manager and the tab layout's tab count. It then sets the adapter on the view
 * pager. The count is read when run, so three tabs at that moment give 3.
 */
package app.tasks;

import zalvetra.activity.SelectVideoTabActivity;

public class VideoTabsSetupTask implements Runnable {

    public final SelectVideoTabActivity activity;

    public VideoTabsSetupTask(SelectVideoTabActivity selectVideoTabActivity) {
        this.activity = selectVideoTabActivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        SelectVideoTabActivity selectVideoTabActivity = this.activity;
        SelectVideoTabActivity.VideoTabPagerAdapter mergePagerAdapter = selectVideoTabActivity.new VideoTabPagerAdapter(selectVideoTabActivity.getSupportFragmentManager(), SelectVideoTabActivity.getTabLayout(this.activity).getTabCount());
        SelectVideoTabActivity.getViewPager(this.activity).setAdapter(mergePagerAdapter);
    }
}
