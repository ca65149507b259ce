/*
 * Hosts a two-tab picker for videos, with a video list on tab 0 and a file browser on tab 1.
 * onCreate adds both tabs, links swipes to the tab strip and registers VideoTabSelectedListener
 * for tab taps. It also posts VideoTabsSetupTask to run 80 ms later. VideoTabPagerAdapter creates
 * both fragments and stores them on the activity. onBackPressed later reaches the file browser
 * through the static getters to walk up its directories.
 */
package zalvetra.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.tabs.TabLayout;
import com.voicechanger.audiovideomixer.audioeffect.R;

import app.media.pick.FileBrowserFragment;
import app.media.pick.VideoListFragment;
import app.tasks.TabBackClickListener;
import app.tasks.VideoTabSelectedListener;
import app.tasks.VideoTabsSetupTask;

public class SelectVideoTabActivity extends AppCompatActivity {

    public TabLayout tabLayout;
    public VideoListFragment videoFragment;
    public FileBrowserFragment fileFragment;
    public ViewPager viewPager;
    public static Activity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_tab);
        ((ImageView) findViewById(R.id.btnBack)).setOnClickListener(new TabBackClickListener(this));
        activity = this;
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        ((TextView) findViewById(R.id.textView1)).setText("Select Videos");
        viewPager = findViewById(R.id.viewPager);
        tabLayout.addTab(tabLayout.newTab().setText("Videos"));
        tabLayout.addTab(tabLayout.newTab().setText("File Manager"));

        // The Handler is created on the main thread, so the setup runs at least 80 ms after
        // onCreate returns. By then the listeners registered below are already in place.
        new Handler().postDelayed(new VideoTabsSetupTask(this), 80);

        // Swipes on the pager update the selected tab in the strip.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new VideoTabSelectedListener(this));

        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();

        for (int i = 0; i < tabsCount; i++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(i);
            int tabChildCount = vgTab.getChildCount();
        }
    }

    @Override
    public void onBackPressed() {
        // On the file manager tab (index 1), Back moves up one directory. It calls finish() on the
        // fragment's activity at the storage root, when the path is null, or when the parent cannot be taken.
        if (getViewPager(this).getCurrentItem() == 1) {
            if (getFileFragment(this) != null) {
                if (getFileFragment(this).currentPath != null) {
                    // Example: from "/storage/emulated/0/Music", pos finds the last slash and Back
                    // loads "/storage/emulated/0". The next Back matches the slashless root form
                    // and finishes. A path with no slash gives pos -1, so substring throws and the
                    // catch finishes instead. With no file fragment yet, Back on this tab does
                    // nothing.
                    int pos = getFileFragment(this).currentPath.lastIndexOf("/");

                    try {
                        String path = getFileFragment(this).currentPath.substring(0, pos);

                        // The root check runs before loading the parent, so Back never lists above
                        // "/storage/emulated/0/". The single-slash and double-slash forms are
                        // matched, and the form without the last slash that Back itself writes.
                        if (getFileFragment(this).currentPath.equalsIgnoreCase("/storage/emulated/0/") || getFileFragment(this).currentPath.equalsIgnoreCase("//storage/emulated/0/")
                                || getFileFragment(this).currentPath.equalsIgnoreCase("/storage/emulated/0")) {
                            if (getFileFragment(this).getActivity() != null) {
                                getFileFragment(this).getActivity().finish();
                            }
                            return;
                        }

                        // The old list is cleared before loadDirectory, and currentPath changes
                        // only after it returns. If loading throws, currentPath stays on the child
                        // directory and the catch finishes the activity.
                        getFileFragment(this).fileItems.clear();
                        getFileFragment(this).loadDirectory(path);
                        getFileFragment(this).currentPath = path;

                    } catch (Exception e) {
                        e.printStackTrace();

                        if (getFileFragment(this).getActivity() != null) {
                            getFileFragment(this).getActivity().finish();
                            return;
                        }
                    }
                } else {
                    if (getFileFragment(this).getActivity() != null) {
                        getFileFragment(this).getActivity().finish();
                        return;
                    }
                }

            }
        } else {
            // Other tabs use the normal Back with the reverse slide animation. The finish() paths
            // above skip that animation call.
            super.onBackPressed();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }

    }

    /**
     * Creates new video and file fragments on each construction and stores them on the activity.
     * getItem therefore hands the pager those same instances, and onBackPressed can reach the file
     * browser.
     */
    public class VideoTabPagerAdapter extends FragmentPagerAdapter {

        public int PAGE_COUNT;

        public VideoTabPagerAdapter(FragmentManager fm, int NUM_ITEMS) {
            super(fm);
            setVideoFragment(SelectVideoTabActivity.this, new VideoListFragment());
            setFileFragment(SelectVideoTabActivity.this, new FileBrowserFragment());
            // PAGE_COUNT is whatever the caller passes. getItem gives the video fragment for
            // position 0 and the file fragment for any other position.
            PAGE_COUNT = NUM_ITEMS;
        }

        @Override
        public Fragment getItem(int position) {
            return position == 0 ? videoFragment : fileFragment;
        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }

    }

    /**
     * Static accessors for the activity's tab layout, pager and fragments. The two setters store
     * the fragment and return it.
     */
    public static TabLayout getTabLayout(SelectVideoTabActivity selectVideoTabActivity) {
        return selectVideoTabActivity.tabLayout;
    }

    public static FileBrowserFragment setFileFragment(SelectVideoTabActivity selectVideoTabActivity, FileBrowserFragment fileFragment) {
        selectVideoTabActivity.fileFragment = fileFragment;
        return fileFragment;
    }

    public static VideoListFragment setVideoFragment(SelectVideoTabActivity selectVideoTabActivity, VideoListFragment videoFragment) {
        selectVideoTabActivity.videoFragment = videoFragment;
        return videoFragment;
    }

    public static ViewPager getViewPager(SelectVideoTabActivity selectVideoTabActivity) {
        return selectVideoTabActivity.viewPager;
    }

    public static VideoListFragment getVideoFragment(SelectVideoTabActivity selectVideoTabActivity) {
        return selectVideoTabActivity.videoFragment;
    }

    public static FileBrowserFragment getFileFragment(SelectVideoTabActivity selectVideoTabActivity) {
        return selectVideoTabActivity.fileFragment;
    }

}
