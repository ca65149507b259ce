/*
 * Runnable whose run does nothing. The constructor argument is not kept.
 */
package app.tasks;

import zalvetra.activity.main_trimmer2_activity;

public class TrimmerIdleTask implements Runnable {
    public TrimmerIdleTask(main_trimmer2_activity main_trimmer2_activity) {
    }

    @Override // java.lang.Runnable
    public void run() {
    }
}
