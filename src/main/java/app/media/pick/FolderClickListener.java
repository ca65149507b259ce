/*
 * Handles a tap in the folder list. A folder becomes the current path and the fragment reloads,
 * while a file opens main_trimmer2_activity with its path under the VideoPath extra, the same key
 * VideoListFragment uses.
 */
package app.media.pick;

import android.content.Intent;
import android.view.View;

import app.data.model.FileItem;
import app.data.model.PathItem;

import zalvetra.activity.main_trimmer2_activity;

/**
 * Handles a click on an entry of the folder list.
 */
public class FolderClickListener implements View.OnClickListener {
    public final FileBrowserFragment.FolderAdapter adapter;
    public final FileItem item;

    public FolderClickListener(FileBrowserFragment.FolderAdapter adapter, FileItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (item.isDirectory) {
            PathItem pathItem = new PathItem(item.name, item.path);
            // loadDirectory clears pathItems and rebuilds it from the path right after this, so
            // the added entry does not last.
            adapter.fragment.pathItems.add(pathItem);
            adapter.fragment.currentPath = item.path;

            FileBrowserFragment.refreshDirectory(adapter.fragment, adapter.fragment.currentPath);
        } else if (item.isFile) {
            Intent intent = new Intent(adapter.fragment.context, main_trimmer2_activity.class);
            intent.putExtra("VideoPath", item.path);
            adapter.fragment.startActivity(intent);
        }
    }
}
