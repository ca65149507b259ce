/*
 * Lists the device's audio files so the user can pick at least two to merge. A CursorLoader
 * queries the MediaStore audio table. Each cursor it delivers is parsed off the UI thread by
 * LoadAudioTask into AudioItem rows, which then replace audioItems and are bound through
 * AudioListAdapter. Tapping a row toggles it in the static selectedItems list. The done button
 * goes on to the arranging step only with two or more picks, either directly or through
 * ArrangeAudioNavigator as the ad listener when an interstitial is shown.
 */
package zalvetra.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.voicechanger.audiovideomixer.audioeffect.R;

import media.audio.player.AudioPlayer;

import app.tasks.ArrangeAudioNavigator;
import app.tasks.MergeListRevealTask;
import app.util.AppUtils;
import app.util.NativeAdHelper;

import java.io.File;
import java.util.ArrayList;

public class SelectAudioForMergeActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor> {
    public RecyclerView recyclerView;
    /**
     * Refilled in place on each load, so this field and the adapter built in onPostExecute share
     * one list object.
     */
    public ArrayList<AudioItem> audioItems = new ArrayList<>();
    public AudioListAdapter audioAdapter;
    public LinearLayout loadingLayout;
    public static Activity activity;
    /**
     * Static, so the picks outlive any single adapter and are reachable through the class.
     * onCreate replaces it with a new list, which drops choices from an earlier visit. Items are
     * kept in the order they were tapped.
     */
    public static ArrayList<AudioItem> selectedItems = new ArrayList<>();
    public LinearLayout dataLayout;
    public LinearLayout emptyLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_getaudiolistactivty);
        selectedItems = new ArrayList<>();

        ((TextView) findViewById(R.id.txtTitle)).setText("Select File");
        ((LinearLayout) findViewById(R.id.llSearch)).setVisibility(View.GONE);
        ImageView btnDone = (ImageView) findViewById(R.id.imgDone);
        btnDone.setVisibility(View.VISIBLE);
        // Fewer than two picks only shows a toast and keeps the user on this screen.
        btnDone.setOnClickListener(v -> {
            if (selectedItems.size() < 2){
                Toast.makeText(SelectAudioForMergeActivity.this, "Please select atlist two Audios to merge audio", Toast.LENGTH_SHORT).show();
                return;
            }

            // When the interstitial is shown, what follows is left to ArrangeAudioNavigator as the
            // ad listener. Otherwise ArrangeAudioActivity starts at once with isFromTrim set to
            // true.
            boolean adsShowed = NativeAdHelper.showInterstitialAd(this, true);
            if (adsShowed)
                NativeAdHelper.interstitialAd.setAdListener(new ArrangeAudioNavigator(this));
            else {
                Intent intent = new Intent(SelectAudioForMergeActivity.this, ArrangeAudioActivity.class);
                intent.putExtra("isFromTrim", true);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }


        });

        recyclerView = findViewById(R.id.gridview);
        dataLayout = findViewById(R.id.llData);
        emptyLayout = findViewById(R.id.tv_no_data);

        //event click back
        findViewById(R.id.imgBack).setOnClickListener(v -> {
            onBackPressed();
        });

        loadingLayout = findViewById(R.id.llLoadingSong);
        activity = this;

        // Loading starts only while audioItems is empty. The loader result arrives as a cursor in
        // onLoadFinished(loader, cursor).
        if (audioItems.size() <= 0) {
            // Id 15 names this loader to the LoaderManager. If a loader with that id already
            // exists, initLoader reconnects to it instead of creating another.
            LoaderManager.getInstance(this).initLoader(15, null, this);
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // Each cursor delivered is parsed on its own background task, whose rows then replace
        // audioItems on the UI thread.
        new LoadAudioTask(cursor).execute();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Queries the external audio table with every column (null projection) and no filter. Rows
        // are ordered by DATE_ADDED, which SQL sorts ascending, oldest first.
        return new CursorLoader(
                this,
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                null,
                null,
                null,
                MediaStore.Audio.AudioColumns.DATE_ADDED);
    }

    @Override
    public void onDestroy() {
        // The shared AudioPlayer singleton is stopped and released before the activity is torn
        // down.
        AudioPlayer.getInstance().stop();
        AudioPlayer.getInstance().release();
        super.onDestroy();
    }

    /**
     * Binds AudioItem rows and toggles their membership in selectedItems on tap. The list it holds
     * is the activity's audioItems.
     */
    public class AudioListAdapter extends RecyclerView.Adapter {

        public ArrayList<AudioItem> items;
        public Context context;

        public AudioListAdapter(Context context, ArrayList<AudioItem> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adepter_audio, parent, false);
            return new AudioViewHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            AudioViewHolder viewHolder = (AudioViewHolder) holder;

            // The title line shows the file name taken from path, not the title field.
            viewHolder.titleView.setText(new File(items.get(position).path).getName());
            // duration is the MediaStore string, parsed as a long for AppUtils.formatDuration. A
            // null value shows "00:00".
            if (items.get(position).duration != null)
                viewHolder.durationView.setText(AppUtils.formatDuration(Long.parseLong(items.get(position).duration)));
            else
                viewHolder.durationView.setText("00:00");

            viewHolder.artistView.setText(items.get(position).artist);

            // Every row view is first reset to its unselected look. RecyclerView reuses holders,
            // so without this a row would keep the icons and background of the item it showed
            // before.
            viewHolder.playIcon.setImageDrawable(getDrawable(R.drawable.ic_play));
            viewHolder.pauseIcon.setVisibility(View.GONE);
            viewHolder.playIcon.setVisibility(View.GONE);
            viewHolder.selectedIcon.setVisibility(View.GONE);
            viewHolder.musicIcon.setVisibility(View.VISIBLE);
            viewHolder.rowLayout.setBackgroundColor(context.getColor(R.color.transparent));
            // AudioItem does not override equals, so contains and remove match by object identity.
            // Only the very instance stored in selectedItems counts as selected.
            if (selectedItems.contains(items.get(position))) {
                viewHolder.selectedIcon.setVisibility(View.VISIBLE);
                viewHolder.musicIcon.setVisibility(View.GONE);
                viewHolder.rowLayout.setBackgroundColor(context.getColor(R.color.rowSelected));
            }


            // The click uses the position captured at bind time. Tapping once adds the item and
            // tapping again removes it. notifyItemRangeChanged(position, 1) then rebinds just that
            // row to show the new state.
            viewHolder.container.setOnClickListener(v -> {
                Log.e("adsajdkhsadjas", " =--- " + selectedItems.contains(items.get(position)));

                if (selectedItems.contains(items.get(position))) {
                    selectedItems.remove(items.get(position));
                } else {
                    selectedItems.add(items.get(position));

                }
                notifyItemRangeChanged(position, 1);
            });

        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        public class AudioViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView, durationView, artistView;
            public ImageView playIcon, pauseIcon, selectedIcon, musicIcon;
            public LinearLayout container;
            public RelativeLayout rowLayout;

            public AudioViewHolder(View itemView) {
                super(itemView);
                LinearLayout ll_audioview = itemView.findViewById(R.id.ll_playaudio);
                durationView = itemView.findViewById(R.id.tv_duaration);
                artistView = itemView.findViewById(R.id.tv_musicartist);
                container = itemView.findViewById(R.id.llMain);
                rowLayout = itemView.findViewById(R.id.llMain1);
                titleView = itemView.findViewById(R.id.tv_musicname);
                playIcon = itemView.findViewById(R.id.imgPlay);
                selectedIcon = itemView.findViewById(R.id.imgselected);
                musicIcon = itemView.findViewById(R.id.imgMusic);
                pauseIcon = itemView.findViewById(R.id.imgPause);
            }
        }
    }

    /**
     * Holds one audio file's MediaStore values as the cursor returned them, with duration kept as
     * a string. The id argument is accepted but not stored.
     */
    public static class AudioItem {
        public String path;
        public String duration;
        public String artist;
        public String title;


        public AudioItem(String path, long id, String duration, String artist, String title) {
            this.path = path;
            this.artist = artist;
            this.title = title;
            this.duration = duration;
        }
    }

    /**
     * Parses the cursor it is given off the UI thread into rows. It then swaps those rows into
     * audioItems and shows either the list or the empty view.
     */
    public class LoadAudioTask extends AsyncTask<Void, Void, Void> {

        public Cursor cursor;
        public final SelectAudioForMergeActivity activity = SelectAudioForMergeActivity.this;
        public final ArrayList<AudioItem> rows = new ArrayList<>();

        public LoadAudioTask(Cursor cursor) {
            this.cursor = cursor;

        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            // onPreExecute runs on the UI thread before doInBackground, so MergeListRevealTask
            // runs before parsing begins.
            runOnUiThread(new MergeListRevealTask(this));
        }

        @Override
        public Void doInBackground(Void... params) {
            try {
                // If the cursor is empty, moveToFirst fails but the do body still runs once. Its
                // read throws inside the inner catch, no row is added, and moveToNext ends the
                // loop with rows empty. A null cursor is stopped by the outer catch.
                cursor.moveToFirst();
                do {
                    // A row whose read throws is skipped, and the loop goes on to the next row
                    // instead of giving up the whole load.
                    try {
                        AudioItem audioItem = new AudioItem(
                                cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DATA)),
                                cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.AudioColumns._ID)),
                                cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DURATION)),
                                cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.ARTIST)),
                                cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DISPLAY_NAME))
                        );
                        rows.add(audioItem);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } while (cursor.moveToNext());
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            runOnUiThread(() -> {
                getLoadingLayout(SelectAudioForMergeActivity.this).setVisibility(View.GONE);
                // Clearing and refilling keeps the same list object. A new adapter over that list
                // is built on every load and set on the RecyclerView with a fresh
                // LinearLayoutManager.
                audioItems.clear();
                audioItems.addAll(rows);
                audioAdapter = new AudioListAdapter(SelectAudioForMergeActivity.this, audioItems);

                getRecyclerView(SelectAudioForMergeActivity.this).setLayoutManager(new LinearLayoutManager(SelectAudioForMergeActivity.this));
                getRecyclerView(SelectAudioForMergeActivity.this).setAdapter(getAudioAdapter(SelectAudioForMergeActivity.this));

                // After each load exactly one of the data and empty layouts is visible. The data
                // layout shows when at least one row was parsed, the empty view otherwise.
                if (audioItems.size() > 0) {
                    getDataLayout(SelectAudioForMergeActivity.this).setVisibility(View.VISIBLE);
                    getEmptyLayout(SelectAudioForMergeActivity.this).setVisibility(View.GONE);
                } else {
                    getDataLayout(SelectAudioForMergeActivity.this).setVisibility(View.GONE);
                    getEmptyLayout(SelectAudioForMergeActivity.this).setVisibility(View.VISIBLE);

                }
            });

        }

    }

    /**
     * These static accessors expose the activity's views and adapter to callers holding only an
     * instance. setAudioAdapter stores the adapter and returns it.
     */
    public static LinearLayout getLoadingLayout(SelectAudioForMergeActivity selectAudioForMergeActivity) {
        return selectAudioForMergeActivity.loadingLayout;
    }

    public static RecyclerView getRecyclerView(SelectAudioForMergeActivity selectAudioForMergeActivity) {
        return selectAudioForMergeActivity.recyclerView;
    }

    public static AudioListAdapter setAudioAdapter(SelectAudioForMergeActivity selectAudioForMergeActivity, AudioListAdapter audioAdapter) {
        selectAudioForMergeActivity.audioAdapter = audioAdapter;
        return audioAdapter;
    }

    public static AudioListAdapter getAudioAdapter(SelectAudioForMergeActivity selectAudioForMergeActivity) {
        return selectAudioForMergeActivity.audioAdapter;
    }

    public static LinearLayout getDataLayout(SelectAudioForMergeActivity selectAudioForMergeActivity) {
        return selectAudioForMergeActivity.dataLayout;
    }

    public static LinearLayout getEmptyLayout(SelectAudioForMergeActivity selectAudioForMergeActivity) {
        return selectAudioForMergeActivity.emptyLayout;
    }


}
