/*
 * Click listener that calls onBackPressed on its main_trimmer2_activity for each click, so the
 * view goes through the activity's back handling.
 */
package app.tasks;

import android.view.View;

import zalvetra.activity.main_trimmer2_activity;

public class TrimmerBackClickListener implements View.OnClickListener {
    public final main_trimmer2_activity activity;

    public TrimmerBackClickListener(main_trimmer2_activity main_trimmer2_activity) {
        this.activity = main_trimmer2_activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
