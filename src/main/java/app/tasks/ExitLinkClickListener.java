/*
 * Click listener for one row of Exit_activity.AppListAdapter. It opens the link of the item at its
 * position with an ACTION_VIEW intent, started from the adapter's activity. Any exception, such as
 * no app able to handle the URI, is caught and only printed.
 */
package app.tasks;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import zalvetra.activity.Exit_activity;

public class ExitLinkClickListener implements View.OnClickListener {

    public final Exit_activity.AppListAdapter adapter;

    public final int position;

    public ExitLinkClickListener(Exit_activity.AppListAdapter appListAdapter, int position) {
        this.adapter = appListAdapter;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(this.adapter.items.get(this.position).link));
            this.adapter.activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
