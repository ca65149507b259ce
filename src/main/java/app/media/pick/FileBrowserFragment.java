/*
 * Browses the device's primary shared storage one folder at a time. It lists subfolders and video
 * files sorted by name, above a horizontal breadcrumb of the current path. loadDirectory is the
 * single refresh point: it rebuilds fileItems through getList and createFileItem, then rebuilds
 * pathItems from the path, and hands both lists to new adapters. FolderClickListener and
 * PathClickListener set currentPath and reload through refreshDirectory, while picking a file
 * opens the trimming screen instead. onCreateView must run first, since it creates the lists and
 * views that every load uses.
 */
package app.media.pick;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.data.model.FileItem;
import app.data.model.PathItem;

import com.voicechanger.audiovideomixer.audioeffect.R;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

public class FileBrowserFragment extends Fragment {

    /**
     * Static entry point used by the click listeners; it just reloads the given fragment at the
     * given path.
     */
    public static void refreshDirectory(FileBrowserFragment fragment, String path) {
        fragment.loadDirectory(path);
    }

    public Context context;
    public RecyclerView fileList, pathList;
    public TextView emptyView;
    /**
     * Holds the start path or the last path chosen by a click; loadDirectory takes its path as an
     * argument and never reads this field.
     */
    public String currentPath;
    public ArrayList<FileItem> fileItems;
    public ArrayList<PathItem> pathItems;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_fileselectvidio, container, false);
        context = getActivity();

        fileItems = new ArrayList();
        ArrayList<String> fileTypes = new ArrayList();
        pathItems = new ArrayList();

        fileList = v.findViewById(R.id.mlist);
        pathList = v.findViewById(R.id.ll_listview_top);

        emptyView = v.findViewById(R.id.tv_no_data);
        emptyView.setVisibility(View.GONE);

        // Browsing starts at the top of shared storage, and the breadcrumb logic below relies on
        // this same prefix.
        currentPath = "/storage/emulated/0/";
        loadDirectory(currentPath);
        return v;
    }
    /**
     * Fills the existing lists in place and builds new adapters each time, so no notify calls are
     * needed. Exceptions from the view work are caught and dropped, so a failure there can leave
     * fileItems updated while the views are not.
     */
    public final void loadDirectory(String path) {
        fileItems.clear();
        fileItems.addAll(getList(path));
        // Folders and files share one case-insensitive order, so "b.mp4" comes before "Camera".
        Collections.sort(fileItems, new FileNameComparator(this));
        try {
            // An empty folder, or one that can't be read, shows the no-data text instead of an
            // empty list.
            if (fileItems.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
            fileList.setLayoutManager(new LinearLayoutManager(context));
            fileList.setAdapter(new FolderAdapter(context, fileItems));
            String path2 = path.replace("/storage/emulated/0","root");
            File currectPathFile = new File(path);
            // File drops the trailing slash, so the start path "/storage/emulated/0/" becomes
            // "/storage/emulated/0" and then exactly "root", which takes the single-crumb branch.
            String sub = currectPathFile.getAbsolutePath().replace("/storage/emulated/0","root");
            String[] subArray = sub.split("/");
            pathItems.clear();
            if (sub.equalsIgnoreCase("root")) {
                PathItem pathItem = new PathItem("root", currectPathFile.getAbsolutePath());
                pathItems.add(pathItem);
            } else {
                String spath = "";
                // Each non-empty segment extends spath and becomes a crumb. For
                // "/storage/emulated/0/DCIM/Camera" the segments are root, DCIM and Camera, giving
                // the paths "//storage/emulated/0/", "//storage/emulated/0//DCIM" and so on. File
                // collapses the doubled slashes when such a path is loaded again.
                for (int i = 0; i < subArray.length; i++) {
                    if (!subArray[i].equalsIgnoreCase("")) {
                        spath = spath + "/" + subArray[i];
                        if (!spath.equalsIgnoreCase("root")) {
                            // Only the leading "root" stands for the storage root.
                            PathItem pathItem = new PathItem(subArray[i], spath.replaceFirst("root", "/storage/emulated/0/"));
                            pathItems.add(pathItem);
                            Log.e("name", "" + subArray[i]);
                            Log.e("path", "" + spath.replaceFirst("root", "/storage/emulated/0/"));
                        }
                    }
                }
            }
            Log.d("===>>>>>", "" + pathItems);
            pathList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            pathList.setAdapter(new PathAdapter(context, pathItems));
        } catch (Exception e) {
        }
    }
    /**
     * Returns a one-item list when path is a file; otherwise it returns the non-hidden children
     * that createFileItem accepts. If the folder can't be listed, listFiles returns null, and the
     * caught exception leaves the list empty.
     */
    private ArrayList<FileItem> getList(String path) {
        ArrayList<FileItem> mFileList = new ArrayList<>();
        FileItem fileItem;
        try {
            File f = new File(path);
            if (f.isFile()) {
                fileItem = createFileItem(f);
                if (fileItem != null) {
                    mFileList.add(createFileItem(f));
                }
            } else {
                File children[] = f.listFiles();
                for (int i = 0; i < children.length; i++) {
                    if (!children[i].isHidden()) {
                        fileItem = createFileItem(children[i]);
                        if (fileItem != null) {
                            mFileList.add(createFileItem(children[i]));
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mFileList;

    }

    /**
     * Builds a list entry for f. It returns null for a file whose extension is not one of the
     * video types below, while folders are always kept.
     */
    public FileItem createFileItem(File f) {
        FileItem fileItem;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMMM yyyy");
        String name = f.getName();
        String path = f.getPath();
        // Formatting and then parsing back with the same pattern drops the time of day, so a file
        // changed in mid-afternoon gets a Date at local midnight of that same day.
        String ldate = simpleDateFormat.format(f.lastModified());
        Date date = null;
        try {
            date = simpleDateFormat.parse(ldate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        boolean isFile = f.isFile();
        boolean isFolder = f.isDirectory();
        boolean isHidden = f.isHidden();
        long length = 0;
        // A folder's length is the sum of its direct child files only. Subfolders add nothing, and
        // a folder that can't be listed keeps 0.
        try {
            if (f.isDirectory()) {
                File[] files = f.listFiles();
                for (File file : files) {
                    if (file.isFile()) {
                        length += file.length();
                    }
                }
            } else if (f.isFile()) {
                length = f.length() + 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isFile) {
            String extension = "";
            try {
                // The extension keeps its dot and its case, so ".MP4" is not treated as video.
                // With no dot, substring(-1) throws and the whole path is used, which matches no
                // case.
                extension = path.substring(path.lastIndexOf("."));
            } catch (Exception e) {
                extension = path;
            }
            boolean isVideo = false;
            switch (extension) {
                case ".mp4":
                case ".mkv":
                case ".avi":
                case ".flv":
                case ".wmv":
                case ".mov":
                case ".3gp":
                case ".divx":
                    isVideo = true;
                    break;
                default:
                    break;
            }

            if (isVideo) {
                fileItem = new FileItem(name, path, ldate, isFile, isFolder, false, length, date, isHidden);
            } else {
                fileItem = null;
            }
        } else {
            fileItem = new FileItem(name, path, ldate, isFile, isFolder, false, length, date, isHidden);
        }

        return fileItem;
    }

    /**
     * Shows the entries of the current folder. Each row's click goes to FolderClickListener, which
     * reaches the fragment through the fragment field.
     */
    public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.FolderViewHolder> {
        // Owning fragment, used by the click listeners
        final FileBrowserFragment fragment = FileBrowserFragment.this;
        public ArrayList<FileItem> items;


        public FolderAdapter(Context context, ArrayList<FileItem> items) {
            this.items = items;
        }

        @Override
        public FolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dir_listview_content, parent, false);
            return new FolderViewHolder(view);
        }

        @Override
        public void onBindViewHolder(FolderViewHolder holder, int position) {
            FileItem currentitem = items.get(position);
            holder.nameView.setText(currentitem.name);

            if (currentitem.isFolder()) {
                holder.folderIcon.setVisibility(View.VISIBLE);
                holder.musicIcon.setVisibility(View.GONE);
            } else if (currentitem.isMusic()) {
                holder.folderIcon.setVisibility(View.GONE);
                holder.musicIcon.setVisibility(View.VISIBLE);
            }

            // A new listener is created on every bind, which ties the click to the item now at
            // this position.
            holder.container.setOnClickListener(new FolderClickListener(this, currentitem));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class FolderViewHolder extends RecyclerView.ViewHolder {
            public TextView nameView;
            public ImageView folderIcon, musicIcon;
            public RelativeLayout container;

            public FolderViewHolder(View v) {
                super(v);

                nameView = v.findViewById(R.id.txt_name_folderr);
                folderIcon = v.findViewById(R.id.img_folderr);
                musicIcon = v.findViewById(R.id.imgMusic);

                container = v.findViewById(R.id.rl_main_folder);
            }
        }
    }
    /**
     * Shows one crumb per pathItems entry; clicking a crumb reloads that crumb's path.
     */
    public class PathAdapter extends RecyclerView.Adapter<PathAdapter.PathViewHolder> {
        // Owning fragment, used by the click listeners
        final FileBrowserFragment fragment = FileBrowserFragment.this;
        public ArrayList<PathItem> items;


        public PathAdapter(Context context, ArrayList<PathItem> items) {
            this.items = items;
        }

        @Override
        public PathViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.top_adapter, parent, false);
            return new PathViewHolder(view);
        }

        @Override
        public void onBindViewHolder(PathViewHolder holder, int position) {
            holder.nameView.setText(items.get(position).name);

            // The position is fixed at bind time and looked up in items on click. Each reload
            // builds a new adapter over the rebuilt list.
            holder.nameView.setOnClickListener(new PathClickListener(this, position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class PathViewHolder extends RecyclerView.ViewHolder {
            public TextView nameView;

            public PathViewHolder(View v) {
                super(v);

                nameView = v.findViewById(R.id.tv_top);
            }
        }
    }
}
