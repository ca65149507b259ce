/*
 * Lists every video in the device's shared media store, newest first, as a three-column grid
 * showing thumbnail, name, size and duration; tapping one opens main_trimmer2_activity with its
 * path. A CursorLoader runs the query off the main thread, and onLoadFinished copies each row into
 * a VideoInfo. The adapter reads the fragment's videos field on every bind, so replacing that list
 * and notifying is all a reload needs. A progress layout covers the grid until the result arrives.
 */
package app.media.pick;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.voicechanger.audiovideomixer.audioeffect.R;

import java.io.File;
import java.util.ArrayList;

import zalvetra.activity.main_trimmer2_activity;

public class VideoListFragment extends Fragment
        implements LoaderManager.LoaderCallbacks {
    public Context context;

    /**
     * This list is replaced, not cleared, on each load; VideoAdapter reaches it through the outer
     * instance rather than keeping its own copy.
     */
    public ArrayList<VideoInfo> videos = new ArrayList();
    public RecyclerView videoList;
    public VideoAdapter adapter;
    public RelativeLayout progressLayout;

    public VideoListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_selectvidio, container, false);
        context = getActivity();

        videoList = v.findViewById(R.id.gridview);
        adapter = new VideoAdapter(getContext());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        videoList.setLayoutManager(gridLayoutManager);
        videoList.setAdapter(adapter);

        progressLayout = v.findViewById(R.id.llProgress);
        progressLayout.setVisibility(View.VISIBLE);

        // initLoader reuses an existing loader with id 15 if there is one, for example after a
        // rotation, and redelivers its last cursor instead of querying again.
        LoaderManager.getInstance(this).initLoader(15, null, this);
        return v;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // A null projection fetches every column and a null selection fetches every video; rows
        // come back sorted by DATE_TAKEN, newest first.
        return new CursorLoader(context,
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null,
                null,
                null,
                MediaStore.Video.Media.DATE_TAKEN + " DESC");
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        Cursor cursor = (Cursor) data;
        // Building into a new list means rows from an earlier load never mix with this one.
        videos = new ArrayList();
        try {
            // The do-while runs once even on an empty cursor; reading that row throws inside the
            // inner catch, so the list stays empty. A null cursor throws at moveToFirst and is
            // caught below.
            cursor.moveToFirst();
            do {
                try {
                    VideoInfo info = new VideoInfo();
                    // The DATA column holds the file path. A row whose path is null fails inside
                    // the inner catch and is skipped without stopping the loop.
                    File file = new File(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA)));
                    info.name = file.getName();
                    info.path = file.getAbsolutePath();
                    info.size = AppUtils.formatFileSize(file);
                    int durationColumn = cursor.getColumnIndex(MediaStore.Video.Media.DURATION);
                    // DURATION is in milliseconds, and a missing column counts as 0.
                    // formatElapsedTime takes seconds, so 125000 ms becomes 125 s and shows as
                    // "02:05".
                    long durationMs = durationColumn >= 0 ? cursor.getLong(durationColumn) : 0;
                    String duration = DateUtils.formatElapsedTime(durationMs / 1000);
                    info.duration = duration;
                    videos.add(info);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } while (cursor.moveToNext());
        } catch (NullPointerException n) {
            n.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // This runs whatever happened in the loop, so the progress layout always goes away.
        progressLayout.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoaderReset(Loader loader) {

    }

    /**
     * Holds ready-to-show strings for one video, so binding does no formatting.
     */
    private class VideoInfo {
        public String name;
        public String duration;
        public String size;
        public String path;

        private VideoInfo() {
        }
    }

    public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> {
        public Context context;

        public VideoAdapter(Context applicationContext) {
            this.context = applicationContext;
            LayoutInflater inflter1 = (LayoutInflater) applicationContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new VideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adepter_video, parent, false));
        }

        @Override
        public void onBindViewHolder(final VideoViewHolder holder, int position) {
            final VideoInfo videoInfo = videos.get(position);
            holder.nameView.setText(videoInfo.name);
            holder.sizeView.setText(videoInfo.size);
            holder.durationView.setText(videoInfo.duration);
            // Glide decodes a frame from the video file at this path for the thumbnail and caches
            // it on disk, so scrolling back does not need a new decode.
            Glide.with(context).load(videoInfo.path).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.thumbnail);
            holder.itemView.setOnClickListener(
                    (View v) -> {
                        Intent intent = new Intent(context, main_trimmer2_activity.class);
                        intent.putExtra("VideoPath", videoInfo.path);
                        // This is the fragment's own startActivity, reached through the inner
                        // class's outer instance.
                        startActivity(intent);
                    });
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public int getItemCount() {
            return videos.size();
        }

        private class VideoViewHolder extends RecyclerView.ViewHolder {
            public TextView nameView;
            public TextView durationView;
            public TextView sizeView;
            public ImageView thumbnail;

            public VideoViewHolder(View item_layout) {
                super(item_layout);
                thumbnail = item_layout.findViewById(R.id.squreimageview);
                nameView = item_layout.findViewById(R.id.tv_filename);
                durationView = item_layout.findViewById(R.id.tv_fileduration);
                sizeView = item_layout.findViewById(R.id.tv_filesize);
            }
        }
    }

}
