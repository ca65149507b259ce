/*
 * Reloads the browser at the breadcrumb that was tapped. It takes that crumb's stored path from
 * the adapter's list, makes it the current path and refreshes the fragment.
 */
package app.media.pick;

import android.view.View;

public class PathClickListener implements View.OnClickListener{
    public final FileBrowserFragment.PathAdapter adapter;
    public final int position;

    public PathClickListener(FileBrowserFragment.PathAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.fragment.currentPath = adapter.items.get(position).path;
        FileBrowserFragment.refreshDirectory(adapter.fragment, adapter.fragment.currentPath);
    }
}
