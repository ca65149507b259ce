/*
 * Plays one audio file with adjustable effects and hands a chosen output name on to the processing
 * screen. onCreate builds the preset grid, creates the shared player, resolves a file path from
 * the launching intent and loads it; the player's callbacks then drive the seek bar and time
 * labels. Effect levels live in the default SharedPreferences: releasing a slider writes one, and
 * applyEffects reads all ten back into the player, while the play and done buttons apply a fixed
 * preset for effectIndex instead. Leaving by back releases the player and may delete the file.
 */
package zalvetra.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.zallatix.mediaplayer.ZallatixPlayer;
import com.zallatix.mediaplayer.listeners.OnMediaDurationsListener;
import com.zallatix.mediaplayer.listeners.OnMediaPlaybackListener;
import com.voicechanger.audiovideomixer.audioeffect.R;

import app.tasks.EffectErrorToastTask;
import app.tasks.EffectItemClickListener;
import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.EffectListAdapter;
import app.util.NativeAdHelper;
import app.model.EffectData;
import app.model.EffectItem;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Plays one audio file through a shared ZallatixPlayer with a grid of effect presets, and
 * drives the seek bar and time labels from the player's callbacks.
 */
public class EffectsActivity extends AppCompatActivity implements BaseRecyclerAdapter.ItemClickListener, OnMediaDurationsListener, OnMediaPlaybackListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Static, so one player instance is reachable from outside the activity; each onCreate
     * replaces it with a new one.
     */
    public static ZallatixPlayer player;

    /**
     * Static accessors hand the activity's views to code that holds only the activity reference.
     */
    public static SeekBar getSeekBar(EffectsActivity effectsActivity) {
        return effectsActivity.seekBar;
    }

    public static TextView getPlayButton(EffectsActivity effectsActivity) {
        return effectsActivity.playButton;
    }

    public EffectListAdapter adapter;
    public SeekBar seekBar;

    /**
     * Starts at construction time, so duration callbacks that arrive in the first second after
     * creation are ignored.
     */
    public long lastUpdateTime = System.currentTimeMillis();
    /**
     * Last values copied from onDurationChanged, kept here for updateTask to format.
     */
    public int duration, position;
    public TextView positionText, durationText;
    /**
     * True while the last seek bar change came from the user; it blocks player-driven updates so a
     * drag in progress is not overwritten.
     */
    public boolean seeking;
    public Handler handler = new Handler();
    /**
     * Maps an effect seek bar's view id to the label that shows its value.
     */
    public SparseArray<TextView> valueViews = new SparseArray<>();
    public RecyclerView recyclerView;
    public EffectItem selectedEffect;
    public TextView playButton;

    /**
     * formatElapsedTime reads its argument as seconds, so a stored 125 shows as two minutes five
     * seconds; any failure while setting the labels is swallowed.
     */
    public Runnable updateTask = (() -> {
        try {
            durationText.setText(DateUtils.formatElapsedTime(duration));
            positionText.setText(DateUtils.formatElapsedTime(position));
        } catch (Exception ignored) {
        }
    });
    public String filePath;
    public boolean useDefaultName;
    /**
     * Selects the effect-slider branch in the seek bar callbacks.
     */
    public boolean effectMode;
    /**
     * Index into EffectData's preset and name tables, used by the play, done and save paths.
     */
    public int effectIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_effects);
        NativeAdHelper.loadBannerAd(this, null);
        findViewById(R.id.iv_back).setOnClickListener(view -> onBackPressed());
        TextView txtName = findViewById(R.id.txtName);
        txtName.setText("Play");
        positionText = findViewById(R.id.text);
        playButton = findViewById(R.id.txtPlay);
        durationText = findViewById(R.id.text2);
        seekBar = findViewById(R.id.seek_bar);
        seekBar.setOnSeekBarChangeListener(this);
        recyclerView = findViewById(R.id.recycler_view);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);

        String[] stringArray = getResources().getStringArray(R.array.string_effects);

        // A localized list whose length differs from EffectData.names is replaced by it, so name i
        // pairs with icons[i]; icons must hold at least as many entries as names.
        if (stringArray == null || stringArray.length != EffectData.names.length) {
            stringArray = EffectData.names;
        }

        final ArrayList<EffectItem> mEffectItems = new ArrayList<>();
        for (int i = 0; i < stringArray.length; i++) {
            EffectItem mEffectItem = new EffectItem();
            mEffectItem.name = stringArray[i];
            mEffectItem.icon = EffectData.icons[i];
            mEffectItem.selected = false;
            mEffectItems.add(mEffectItem);
        }

        // Guarded so an empty list leaves selectedEffect null instead of throwing.
        if (mEffectItems.size() > effectIndex)
            selectedEffect = mEffectItems.get(effectIndex);

        // The current item's selected flag doubles as the play state: pressing while it is set
        // pauses, otherwise the preset for effectIndex is applied before playback starts.
        playButton.setOnClickListener(view -> {
            if (selectedEffect.selected) {
                playButton.setText("Play");
                player.pause();
                selectedEffect.selected = false;

            } else {
                player.setEffects(EffectData.presets[effectIndex]);
                player.play();
                selectedEffect.selected = true;
                playButton.setText("Pause");
            }
        });

        adapter = new EffectListAdapter(this, mEffectItems);

        // Taps on grid items go to EffectItemClickListener, which receives this activity and the
        // same item list the adapter shows.
        adapter.listener = new EffectItemClickListener(this, mEffectItems);

        // Clears the item's selection and redraws the grid, pauses, sets the preset for
        // effectIndex on the player again, then opens the save dialog.
        findViewById(R.id.iv_done).setOnClickListener(view -> {
            EffectItem item = (EffectItem) adapter.getItem(effectIndex);
            if (item != null) item.selected = false;
            adapter.notifyDataSetChanged();
            player.pause();
            player.setEffects(EffectData.presets[effectIndex]);
            showSaveDialog();
        });

        recyclerView.setAdapter(adapter);

        // A new player is made on every create and replaces the static one; its listeners are
        // attached before any file is loaded below.
        player = new ZallatixPlayer(this);
        player.addOnMediaPlaybackListener(this);
        player.addOnMediaDurationsListener(this);
        File file;
        try {
            Intent intent = getIntent();
            if (intent != null) {
                final String action = intent.getAction();
                final String type = intent.getType();
                // A send or view intent with both action and type skips the template branch; only
                // the audio check below can give it a path.
                if (!TextUtils.isEmpty(action) && !TextUtils.isEmpty(type)
                        && (Intent.ACTION_SEND.equals(action) || Intent.ACTION_VIEW.equals(action))) {

                } else {
                    // Other intents carry a plain path string in EXTRA_STREAM; with the template
                    // flag it is loaded at once or, if empty, the screen closes; without the flag
                    // the path is only recorded.
                    boolean isTemplate = intent.getBooleanExtra(Intent.EXTRA_TEMPLATE, false);
                    filePath = intent.getStringExtra(Intent.EXTRA_STREAM);
                    if (isTemplate) {
                        if (TextUtils.isEmpty(filePath)) {
                            finish();
                            return;
                        } else loadFile(filePath);
                    }
                }
                // Runs for any intent whose type is audio and overwrites filePath set above. The
                // URI comes from the data field, else from the EXTRA_STREAM parcelable;
                // MediaStore's DATA column is tried first and the URI's own path is the fallback,
                // so a URI without that column still yields a path.
                if (type != null && type.startsWith("audio/")) {
                    Uri uri = intent.getData();
                    if (uri == null) uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                    String path = null;
                    if (uri != null) {
                        final String[] fileColumn = {MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DATA};
                        // The cursor is closed whether or not its row can be read.
                        try (Cursor cursor = getContentResolver().query(uri, fileColumn, null, null, null)) {
                            if (cursor != null) {
                                // The result of moveToFirst is not checked; on an empty cursor
                                // getString throws, the catch absorbs it, and the URI path
                                // fallback applies.
                                cursor.moveToFirst();
                                final int idx = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
                                path = cursor.getString(idx);
                            }
                        } catch (Exception ignored) {
                        }
                        if (TextUtils.isEmpty(path)) path = uri.getPath();
                    }
                    filePath = path;
                    loadFile(path);
                }
            }
        } catch (Exception ignored) {
        }

        // Without a file to work on, the screen closes, as for a template start.
        if (TextUtils.isEmpty(filePath)) {
            finish();
            return;
        }
        // The title shows the name of the loaded file.
        file = new File(filePath);
        txtName.setText(file.getName());
        Log.e("sdhadjsahdjkshdsa", " ===== " + file.getAbsolutePath() + " == " + file.exists());
    }

    public EffectItem getSelectedEffect() {
        return selectedEffect;
    }

    @Override
    public void onItemClick(View view, int position) {
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    /**
     * A null or empty path does nothing. Otherwise the current source is released before the
     * player is pointed at the new path, and the ten stored levels are applied to it.
     */
    public final void loadFile(String path) {
        Log.e("asdhakjshdsakjdhas", " ==== " + path);
        if (!TextUtils.isEmpty(path)) {
            player.release();
            player.setPath(path);
            applyEffects();
        }
    }

    @Override
    public void onBackPressed() {
        // The base call finishes the activity first; the listeners are then removed so no further
        // callback reaches this screen, and the player is released.
        super.onBackPressed();
        player.removeOnMediaPlaybackListener(this);
        player.removeOnMediaDurationsListener(this);
        player.release();
        if (!TextUtils.isEmpty(filePath)) {
            try {
                // Only a path containing the app's package name, such as one under its own files
                // directory, is deleted; files elsewhere are left in place.
                if (filePath.contains(getPackageName())) {
                    new File(filePath).delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onCompletion() {

    }

    @Override
    public void onDurationChanged(int duration, int position) {
        // Updates are throttled to one per second and skipped during a drag: with lastUpdateTime
        // at 10,000 ms a call at 10,400 ms is dropped, and one at 11,000 ms applies and moves
        // lastUpdateTime to 11,000.
        long timeDifference = System.currentTimeMillis() - lastUpdateTime;
        if (seekBar != null && !seeking && timeDifference >= 1000) {
            seekBar.setMax(duration);
            seekBar.setProgress(position);
            lastUpdateTime = System.currentTimeMillis();
            this.duration = duration;
            this.position = position;
            // The labels are set through the handler created with the activity, which runs
            // updateTask on that handler's looper.
            if (positionText != null && durationText != null) handler.post(updateTask);
        }
    }

    @Override
    public void onError(int id, String errorMessage) {
        Log.e("sadjsadkjsakdl", " ==== " + errorMessage);
        // The toast is posted through the handler instead of being shown inside the player
        // callback.
        handler.post(new EffectErrorToastTask(this, id, errorMessage));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button acts as back, so it also releases the player and may delete the file.
        if (item.getItemId() == android.R.id.home) onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // Playback is paused when the screen leaves the foreground and is not resumed here, so the
        // button shows Play again.
        super.onPause();
        player.pause();
        playButton.setText("Play");
        selectedEffect.selected = false;
        selectedEffect.isPlaying = false;
    }

    @Override
    public void onPrepared() {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Records whether this change came from the user; both onStopTrackingTouch and
        // onDurationChanged read this flag.
        seeking = fromUser;
        if (fromUser && seekBar.getId() == R.id.seek_bar && positionText != null) {
            // During a drag on the main bar the position label follows the thumb before any seek
            // happens.
            positionText.setText(DateUtils.formatElapsedTime(progress));
        } else if (effectMode) {
            // Effect sliders are looked up by view id in valueViews; a bar without an entry
            // updates no label.
            TextView textView = valueViews.get(seekBar.getId());
            if (textView != null) textView.setText(String.valueOf(progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Acts only if the last progress change came from the user. The main bar seeks once on
        // release, not on every step; other bars in effect mode store their progress under their
        // tag as the preference key and re-apply all levels, so a bar tagged sbPitch released at
        // 65 makes effects[2] equal 65.
        if (seeking) {
            seeking = false;
            if (seekBar.getId() == R.id.seek_bar) player.seekTo(seekBar.getProgress());
            else if (effectMode) {
                String key = (String) seekBar.getTag();
                float value = seekBar.getProgress();
                PreferenceManager.getDefaultSharedPreferences(this).edit().putFloat(key, value).apply();
                applyEffects();
            }
        }
    }

    public void showSaveDialog() {
        player.pause();
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.layout_edittext);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final EditText editText = dialog.findViewById(R.id.edit_text);

        // With useDefaultName set the base is Effect; otherwise it is the name at effectIndex in
        // EffectData.names, not the localized list. A _yyyyMMdd_HHmmss stamp of the current time
        // is appended.
        String name = useDefaultName ? "Effect" : EffectData.names[effectIndex];

        editText.setText(name.concat(new SimpleDateFormat("_yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date())));
        ((TextView) dialog.findViewById(R.id.txtTitle)).setText(R.string.label_save_file);
        TextView txtCancel = dialog.findViewById(R.id.card_cancel);
        TextView txtSave = dialog.findViewById(R.id.card_save);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        txtSave.setOnClickListener(view -> {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null) imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            // The trimmed text goes to ProcessVoiceChanger as the path extra, and this screen
            // finishes, so back from there does not return here.
            Intent intent = new Intent(this, ProcessVoiceChanger.class);
            intent.putExtra("path", editText.getText().toString().trim());
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            finish();
            dialog.dismiss();
        });

        txtCancel.setOnClickListener(view -> {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null) imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            dialog.dismiss();
        });

        // Any dismissal, by save or cancel, resets useDefaultName, so the flag applies to one
        // dialog only.
        dialog.setOnDismissListener(dialog1 -> useDefaultName = false);
    }

    public final void applyEffects() {
        // Every call rebuilds all ten levels from the preferences; with nothing stored the array
        // is 70, 50, 50, 0, 0, 50, 50, 50, 0, 0. A slider must be tagged with one of these keys
        // for its stored value to be read here.
        float[] effects = new float[10];
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        effects[0] = prefs.getFloat("sbVolume", 70);//Volume
        effects[1] = prefs.getFloat("sbTempo", 50);//Tempo
        effects[2] = prefs.getFloat("sbPitch", 50);//Pitch
        effects[3] = prefs.getFloat("sbReverb", 0);//Reverb
        effects[4] = prefs.getFloat("sbEcho", 0);//Echo
        effects[5] = prefs.getFloat("sbBass", 50);//Bass
        effects[6] = prefs.getFloat("sbMid", 50);//Mid
        effects[7] = prefs.getFloat("sbTreble", 50);//Treble
        effects[8] = prefs.getFloat("sbFlanger", 0);//Flanger
        effects[9] = prefs.getFloat("sbWhoosh", 0);//Whoosh
        player.setEffects(effects);
    }
}
