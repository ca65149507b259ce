package app.tasks;

import zalvetra.activity.SelectAudioForMergeActivity;

public class MergeListRevealTask implements Runnable {

    public final SelectAudioForMergeActivity.LoadAudioTask loadTask;

    public MergeListRevealTask(SelectAudioForMergeActivity.LoadAudioTask loadAudioTask) {
        this.loadTask = loadAudioTask;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Shows the load task's activity's loading layout; 0 is View.VISIBLE.
        SelectAudioForMergeActivity.getLoadingLayout(this.loadTask.activity).setVisibility(0);
    }
}
