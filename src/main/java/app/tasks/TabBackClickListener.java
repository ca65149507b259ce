/*
 * Click listener that calls onBackPressed on its SelectVideoTabActivity, giving a view the same
 * handling as the back key. The clicked view is ignored.
 */
package app.tasks;

import android.view.View;

import zalvetra.activity.SelectVideoTabActivity;

public class TabBackClickListener implements View.OnClickListener {

    public final SelectVideoTabActivity activity;

    public TabBackClickListener(SelectVideoTabActivity selectVideoTabActivity) {
        this.activity = selectVideoTabActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
