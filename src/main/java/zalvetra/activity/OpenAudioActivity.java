/*
 * Lists the audio files in the device's external media store and lets the user preview one or open
 * it for editing. onCreate wires the search controls and starts a cursor loader. onLoadFinished
 * hands the cursor to LoadAudioTask, which reads the rows in the background and then, on the UI
 * thread, fills songs and allSongs and builds an AudioAdapter over songs. The adapter reads and
 * updates the activity's playingPosition and isPlaying to pick each row's icon, and drives the
 * shared AudioPlayer instance. Tapping a row stops playback and opens the trim screen or the
 * effects screen, chosen by the isFromTrim extra.
 */
package zalvetra.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.voicechanger.audiovideomixer.audioeffect.R;

import media.audio.player.AudioPlayer;

import app.tasks.ImageTouchListener;
import app.tasks.SearchTextWatcher;
import app.tasks.StartIntentAction;
import app.tasks.ShowProgressRunnable;
import app.util.NativeAdHelper;
import app.util.AppUtils;

import java.io.File;
import java.util.ArrayList;

import zalvetra.util.EditTextBackEvent;

public class OpenAudioActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Position of the row marked as current in the player; -1 marks no row, and it is compared
     * with each bound position in onBindViewHolder.
     */
    public int playingPosition = -1;
    /**
     * songs is the list on screen, while allSongs keeps the full loaded set so that dismissing
     * search with back can refill songs from it.
     */
    public ArrayList<AudioItem> songs = new ArrayList<>();
    public ArrayList<AudioItem> allSongs = new ArrayList<>();
    public AudioAdapter adapter;
    /**
     * Static reference to the most recently created instance, set in onCreate.
     */
    public static Activity currentActivity;
    public RecyclerView recyclerView;
    public LinearLayout loadingLayout,dataLayout,noDataLayout;
    /**
     * Together with playingPosition, decides whether the current row shows the pause or the play
     * icon.
     */
    public boolean isPlaying;
    public boolean fromTrim;
    /**
     * Copied from the "isFromTrim" extra; selects the screen that a row tap opens.
     */
    public EditTextBackEvent searchEditText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_getaudiolistactivty);
        currentActivity = this;
        // A missing extra gives false, so a row tap then opens EffectsActivity.
        fromTrim = getIntent().getBooleanExtra("isFromTrim",false);
        NativeAdHelper.loadBannerAd(this,null);
        recyclerView = findViewById(R.id.gridview);
        dataLayout = findViewById(R.id.llData);
        noDataLayout = findViewById(R.id.tv_no_data);
        findViewById(R.id.imgBack).setOnClickListener(v -> onBackPressed());
        loadingLayout = findViewById(R.id.llLoadingSong);
        searchEditText = findViewById(R.id.editSearch);

        final ImageView imageView = (ImageView) findViewById(R.id.imgSearch);
        final ImageView imgClose = (ImageView) findViewById(R.id.imgClose);
        final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imageView.setOnClickListener(v -> {
            searchEditText.requestFocus();
            imageView.setVisibility(View.GONE);
            imgClose.setVisibility(View.VISIBLE);
            imm.showSoftInput(searchEditText, InputMethodManager.SHOW_IMPLICIT);
        });
        imgClose.setOnClickListener(v -> {
            imgClose.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            searchEditText.setText("");
            searchEditText.clearFocus();
        });
        // Dismissing the keyboard with back clears the query and puts the full loaded list back
        // into songs.
        searchEditText.setOnEditTextImeBackListener((editText, text) -> {
            imageView.setVisibility(View.VISIBLE);
            imgClose.setVisibility(View.GONE);
            searchEditText.setText("");
            songs.clear();
            songs.addAll(allSongs);

        });
        searchEditText.setOnTouchListener(new ImageTouchListener(imageView, imgClose));
        searchEditText.addTextChangedListener(new SearchTextWatcher(this));
        // songs is a fresh empty list on each new instance, so loader id 15 is requested here;
        // initLoader reuses an existing loader with that id instead of querying again.
        if(songs.size()<=0) {
            LoaderManager.getInstance(this).initLoader(15, null, this);
        }
    }

    /**
     * A touch on the search box hides the search icon and shows the close icon.
     */
    public static void onSearchTouch(ImageView searchIcon, ImageView closeIcon, View view, MotionEvent event) {
        searchIcon.setVisibility(View.GONE);
        closeIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Returns null until the first LoadAudioTask has finished, since the adapter is only created
     * in onPostExecute.
     */
    public static AudioAdapter getAdapter(OpenAudioActivity activity) {
        return activity.adapter;
    }

    public static LinearLayout getProgressView(OpenAudioActivity activity) {
        return activity.loadingLayout;
    }

    @Override
    public void onDestroy() {
        // Stops and releases the shared player so that a preview does not keep playing after this
        // screen is destroyed.
        AudioPlayer.getInstance().stop();
        AudioPlayer.getInstance().release();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        // Uses the reverse of the slide pair used when a row tap opens the next screen.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        // A null projection returns every column, and sorting by date_added with no direction
        // lists the oldest files first.
        return new CursorLoader(this, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, "date_added");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // Each cursor the loader delivers starts its own task, and each task replaces songs and
        // the adapter when it finishes.
        new LoadAudioTask(cursor).execute();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    /**
     * One media-store row; duration stays the string read from the cursor and is parsed only when
     * a row is bound.
     */
    public static class AudioItem {
        public String artist;
        public String displayName;
        public String duration;
        public String path;

        public AudioItem(String path, long id,
                         String duration, String artist,
                         String displayName) {
            this.path = path;
            this.artist = artist;
            this.displayName = displayName;
            this.duration = duration;
        }

        public String getPath() {
            return this.path;
        }

        public String getDuration() {
            return this.duration;
        }

    }

    /**
     * Reads every cursor row into rows off the main thread, then swaps them into songs and
     * allSongs and picks between the data and no-data layouts.
     */
    public class LoadAudioTask extends AsyncTask<Void, Void, Void> {
        public Cursor cursor;
        public final OpenAudioActivity activity = OpenAudioActivity.this;
        public final ArrayList<AudioItem> rows = new ArrayList<>();

        public LoadAudioTask(Cursor cursor) {
            this.cursor = cursor;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            runOnUiThread(new ShowProgressRunnable(this));
        }

        @Override
        public Void doInBackground(Void... voids) {
            try {
                // On an empty cursor moveToFirst leaves no current row, so the first getString
                // throws and is logged, moveToNext returns false, and rows stays empty, which
                // leads to the no-data layout.
                this.cursor.moveToFirst();
                do {
                    try {
                        // Reads the media-store columns _data (file path), _id, duration, artist
                        // and _display_name. A row whose read throws is logged and skipped while
                        // the loop goes on.
                        rows.add(new AudioItem(this.cursor.getString(this.cursor.getColumnIndex("_data")), this.cursor.getLong(this.cursor.getColumnIndex("_id")), this.cursor.getString(this.cursor.getColumnIndex("duration")), this.cursor.getString(this.cursor.getColumnIndex("artist")), this.cursor.getString(this.cursor.getColumnIndex("_display_name"))));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } while (this.cursor.moveToNext());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // onPostExecute already runs on the UI thread, so this block runs at once.
            runOnUiThread(() -> {
                loadingLayout.setVisibility(View.GONE);
                // The loaded rows replace the list, which the adapter holds itself rather than a
                // copy.
                songs.clear();
                songs.addAll(rows);
                // A new adapter is built for every load and takes the songs list itself.
                adapter = new AudioAdapter(OpenAudioActivity.this, songs);
                recyclerView.setLayoutManager(new LinearLayoutManager(OpenAudioActivity.this));

                recyclerView.setAdapter(adapter);
                // allSongs is refilled from songs only after the load, so the list that search
                // restores is the latest set of loaded rows.
                allSongs.clear();
                allSongs.addAll(songs);
                if(songs.size()>0){
                    dataLayout.setVisibility(View.VISIBLE);
                    noDataLayout.setVisibility(View.GONE);
                }else{
                    dataLayout.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Binds rows and handles preview and row taps. As an inner class it shares playingPosition,
     * isPlaying, fromTrim and searchEditText with the activity.
     */
    public class AudioAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public Context context;
        public final OpenAudioActivity activity = OpenAudioActivity.this;
        public ArrayList<AudioItem> items;

        public class AudioViewHolder extends RecyclerView.ViewHolder {
            public TextView durationText;
            public TextView artistText;
            public LinearLayout mainLayout;
            public TextView nameText;
            public ImageView playButton;
            public ImageView pauseButton;
            public SeekBar seekBar;

            public AudioViewHolder(View view) {
                super(view);
                LinearLayout layToPlay = (LinearLayout) view.findViewById(R.id.ll_playaudio);
                this.durationText = (TextView) view.findViewById(R.id.tv_duaration);
                this.artistText = (TextView) view.findViewById(R.id.tv_musicartist);
                this.mainLayout = (LinearLayout) view.findViewById(R.id.llMain);
                this.nameText = (TextView) view.findViewById(R.id.tv_musicname);
                this.playButton = (ImageView) view.findViewById(R.id.imgPlay);
                this.pauseButton = (ImageView) view.findViewById(R.id.imgPause);
                this.seekBar = (SeekBar) view.findViewById(R.id.seek);
            }
        }

        public AudioAdapter(Context context, ArrayList<AudioItem> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            return new AudioViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adepter_audio, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            AudioViewHolder audioViewHolder = (AudioViewHolder) holder;
            // The title shown is the file name taken from the path, not the displayName column.
            final File audioFile = new File(this.items.get(i).getPath());
            audioViewHolder.nameText.setText(audioFile.getName());
            // A null duration shows "00:00". Otherwise the string is parsed as a long, which
            // throws if it is not numeric.
            if (this.items.get(i).getDuration() != null) {
                audioViewHolder.durationText.setText(AppUtils.formatDuration(Long.parseLong(this.items.get(i).getDuration())));
            } else {
                audioViewHolder.durationText.setText("00:00");
            }
            audioViewHolder.artistText.setText(this.items.get(i).artist);
            // Views are recycled, so every bind first resets the row to the play icon with the
            // pause view hidden.
            audioViewHolder.playButton.setImageDrawable(getDrawable(R.drawable.ic_play));
            audioViewHolder.playButton.setVisibility(View.VISIBLE);
            audioViewHolder.pauseButton.setVisibility(View.GONE);

            Log.e("ASdasdjsadkasjd"," ==== "+playingPosition);
            // The current row ends up with the pause icon while playing and the play icon when
            // stopped; every other row shows play.
            if(playingPosition==i){
                audioViewHolder.playButton.setImageDrawable(getDrawable(R.drawable.ic_pause));
                if (isPlaying) {
                    audioViewHolder.playButton.setImageDrawable(getDrawable(R.drawable.ic_pause));
                } else {
                    audioViewHolder.playButton.setImageDrawable(getDrawable(R.drawable.ic_play));
                }
            }else{
                audioViewHolder.playButton.setImageDrawable(getDrawable(R.drawable.ic_play));
            }

            // Example: with row 2 playing, tapping row 5 stops the player, releases it, starts row
            // 5 and sets playingPosition to 5, and the refresh turns row 2 back to play. Tapping
            // row 2 while it plays only stops it and keeps playingPosition at 2.
            audioViewHolder.playButton.setOnClickListener(v -> {

                // i is the position at bind time, captured by this listener.
                if (i == playingPosition) {
                    if (isPlaying) {
                        AudioPlayer.getInstance().stop();
                        isPlaying = false;
                        playingPosition = i;
                        notifyDataSetChanged();
                        return;
                    }
                } else {
                    AudioPlayer.getInstance().stop();
                }
                // The player is released before a new source is set, whether the tap is on the
                // same row or another one.
                AudioPlayer.getInstance().release();
                AudioPlayer player = AudioPlayer.getInstance();
                player.setSource(this.context, Uri.parse(audioFile.getPath()));
                // The player is given this row's play, pause and seek views to update.
                player.setPlayButton(audioViewHolder.playButton);
                player.setSeekBar(audioViewHolder.seekBar);
                player.setPauseButton(audioViewHolder.pauseButton);
                player.play();
                isPlaying = true;
                playingPosition = i;
                // Rebinds every row so that only the new current row shows the pause icon.
                notifyDataSetChanged();
            });

            audioViewHolder.mainLayout.setOnClickListener(v -> {
                AudioPlayer.getInstance().stop();
                AudioPlayer.getInstance().release();
                // The refresh only schedules a rebind for a later layout pass, which runs after
                // playingPosition is reset to -1 below.
                notifyDataSetChanged();
                playingPosition=-1;
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(searchEditText, InputMethodManager.SHOW_IMPLICIT);
                File audiofile = new File(AudioAdapter.this.items.get(i).path);
                Intent intent;
                // The trim screen gets the path and the file name as "audioPath" and "audioname".
                // The effects screen gets the path as a string under the standard STREAM extra,
                // with the TEMPLATE flag set.
                if(fromTrim){
                      intent = new Intent(AudioAdapter.this.context, Crop_audio_activity.class);
                      intent.putExtra("audioPath", audiofile.getAbsolutePath());
                      intent.putExtra("audioname", audiofile.getName());
                }else{
                     intent = new Intent(AudioAdapter.this.context, EffectsActivity.class);
                    intent.putExtra("android.intent.extra.TEMPLATE", true);
                    intent.putExtra("android.intent.extra.STREAM", audiofile.getAbsolutePath());
                }

                // When showInterstitialAd returns true, the launch is handed to a
                // StartIntentAction on the interstitial; otherwise the screen starts at once with
                // the slide animation.
                if (NativeAdHelper.showInterstitialAd(OpenAudioActivity.this, true)) {
                    NativeAdHelper.interstitialAd.a(new StartIntentAction(this, intent));
                } else {
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }

            });
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }
    }
}
