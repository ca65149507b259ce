/*
 * Runnable that keeps a SelectAudioForMergeActivity.LoadAudioTask so that, when run, it can reach
 * that task's activity. Because it changes a view, it belongs on the UI thread.
 */
package app.tasks;

import android.view.View;

import zalvetra.activity.SelectAudioForMergeActivity;

public class MergeListRevealTask implements Runnable {

    public final SelectAudioForMergeActivity.LoadAudioTask loadTask;

    public MergeListRevealTask(SelectAudioForMergeActivity.LoadAudioTask loadAudioTask) {
        this.loadTask = loadAudioTask;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Shows the load task's activity's loading layout.
        SelectAudioForMergeActivity.getLoadingLayout(this.loadTask.activity).setVisibility(View.VISIBLE);
    }
}
