/*
 * Lets the user choose a start and an end on an audio file's waveform, preview that range, and
 * pass it to ProcessActivity_AudioCutter for cutting. onCreate uses an mp3 path directly, but
 * first converts any other input to temp.mp3 with FFmpeg on a background thread. initViews then
 * wires the views and calls loadAudio, which starts the load and decode threads. All positions
 * (startPos, endPos, offset, targetOffset, maxPos) are waveform pixels at the current zoom.
 * updateViews is the one redraw step: it follows playback, applies fling and eased scrolling, and
 * places the markers. Touch and key callbacks, waveformDraw and handler-posted tasks all call it,
 * and they share the public fields below.
 */
package zalvetra.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.voicechanger.audiovideomixer.audioeffect.R;

import app.audio.AudioMetadataReader;
import app.audio.editor.soundfile.SoundFile;

import app.tasks.CropAudioCompletionListener;
import app.tasks.CropBackClickListener;
import app.tasks.CropCancelListener;
import app.tasks.CropClickListener;
import app.tasks.CropCloseClickListener;
import app.tasks.CropCloseDialogListener;
import app.tasks.CropDecodeThread;
import app.tasks.CropFirstButtonListener;
import app.tasks.CropLoadThread;
import app.tasks.CropProgressListener;
import app.tasks.CropRefreshTask;
import app.tasks.CropRevealTask;
import app.tasks.CropSecondButtonListener;
import app.tasks.CropShowViewTask;
import app.tasks.CropActionClickListener;
import app.tasks.CropUpdateRunnable;
import app.tasks.CropVolumeTask;
import app.tasks.DialogCancelListener;
import app.tasks.DialogDismissClickListener;
import app.tasks.EndTimePickerListener;
import app.tasks.RenameConfirmListener;
import app.tasks.SeekBackClickListener;
import app.tasks.SeekForwardClickListener;
import app.tasks.TimeInputWatcher;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.Locale;

import zalvetra.Tab_activity.AudioCutter.MarkerView;
import zalvetra.Tab_activity.AudioCutter.WaveformView;

public class Crop_audio_activity extends AppCompatActivity implements MarkerView.MarkerListener, WaveformView.WaveformListener {
    /**
     * Static, so one value covers every instance; when true, setupWaveform starts playback at
     * startPos as soon as the waveform is ready.
     */
    public static boolean startPlayback;
    public Context context;
    public ProgressBar saveProgress;
    public String extension;
    public ImageView saveButton, backButton, minusIcon, plusIcon;
    public String audioPath;
    public SoundFile soundFile;
    public WaveformView waveform;
    public MarkerView startMarker;
    public MarkerView endMarker;
    public TextView startText;
    public TextView endText;
    public TextView dataText;
    public TextView nameText;
    /**
     * Measured width of the waveform, refreshed on each waveformDraw; half of it is used to centre
     * a pixel position on screen, and it stays 0 until the first draw.
     */
    public int viewWidth;
    public String durationText = "";
    public ImageView playButton;
    public ImageView rewButton;
    public ImageView ffwdButton;
    /**
     * Set by the keyboard marker moves (markerLeft/markerRight) and cleared by markerKeyUp and
     * markerFocus; while set, waveformDraw does not redraw merely because a scroll is pending.
     */
    public boolean markerDragging;
    public TextWatcher textWatcher = new TimeInputWatcher(this);

    /**
     * Pixel length of the whole waveform at the current zoom; it is 0 until a sound file is bound
     * and is the upper bound used by clampPosition.
     */
    public int maxPos = 0;
    /**
     * offset is the waveform pixel at the left edge of the view; updateViews eases offset toward
     * targetOffset, and flingVelocity is a decaying scroll speed.
     */
    public int startPos, endPos, offset, targetOffset, flingVelocity;
    /**
     * Values captured when a touch begins, so each move is applied relative to them rather than
     * adding up step by step.
     */
    public int startPosAtTouch, endPosAtTouch, offsetAtTouch;
    /**
     * Mirror whether updateViews has hidden each marker (alpha 0) after it scrolled fully off the
     * left edge.
     */
    public boolean startMarkerShown;
    public boolean endMarkerShown;
    /**
     * Reset to -1 by initViews and setupWaveform; otherwise only read and written through the
     * static accessors.
     */
    public int prevStartPos;
    public int prevEndPos;
    public boolean isPlaying;
    public MediaPlayer player;
    public float touchStartX;
    /**
     * Monotonic milliseconds from System.nanoTime, used by waveformTouchEnd to tell a tap from a
     * drag.
     */
    public long touchTime;
    /**
     * True while a finger is on the waveform or a marker; scrollTo does nothing and updateViews
     * skips fling and easing while it is set.
     */
    public boolean isTouchDragging;
    public View.OnClickListener playClickListener = new CropClickListener(this);
    public View.OnClickListener rewClickListener = new SeekBackClickListener(this);
    public View.OnClickListener ffwdClickListener = new SeekForwardClickListener(this);
    public float density;
    /**
     * File time in ms at which the player's own position 0 lies: playStartMs when only a byte
     * range was given to the player, otherwise 0.
     */
    public int playOffset;
    /**
     * The preview range in file milliseconds, chosen by playFrom; updateViews stops playback once
     * the position reaches playEndMs.
     */
    public int playStartMs;
    public int playEndMs;
    // Whether playback may read only the selected byte range of the file.
    public boolean useFileSubset;
    public AlertDialog alertDialog;
    public ProgressDialog progressDialog;
    public String title;
    public String artist;
    public File audioFile;
    /**
     * Wall-clock time at which loadAudio began, exposed through getStartTime.
     */
    public long startTime;
    /**
     * True from loadAudio until onDestroy, exposed through isActiveOf.
     */
    public boolean isActive;
    /**
     * Created in initViews; it stays null before that, so nothing may post to it earlier.
     */
    public Handler handler;
    /**
     * First posted 100 ms after initViews runs.
     */
    public Runnable updateRunnable = new CropUpdateRunnable(this);
    public String audioFilePath;

    /**
     * Most static helpers here take the activity as an argument and read or write one of its
     * fields, or forward to one instance method; each setter returns the value it stored.
     */
    public static void initViewsOf(Crop_audio_activity activity) {
        activity.initViews();
    }

    public static int getMaxPos(Crop_audio_activity activity) {
        return activity.maxPos;
    }

    public static int setEndPos(Crop_audio_activity activity, int newEndPos) {
        activity.endPos = newEndPos;
        return newEndPos;
    }

    public static int getEndPos(Crop_audio_activity activity) {
        return activity.endPos;
    }

    public static TextView getStartText(Crop_audio_activity activity) {
        return activity.startText;
    }

    public static int setStartPos(Crop_audio_activity activity, int newStartPos) {
        activity.startPos = newStartPos;
        return newStartPos;
    }

    public static void updateViewsOf(Crop_audio_activity activity) {
        activity.updateViews();
    }

    /**
     * Formats a waveform pixel position as a time, or returns an empty string
     * while the waveform is not ready.
     */
    public static String formatPixelTime(Crop_audio_activity activity, int pixels) {
        // The waveform can only convert pixels once initialized. For example, a pixel that maps to
        // 65432 ms is shown as "00:01:05:432".
        WaveformView view = activity.waveform;
        return view != null && view.isInitialized()
                ? activity.formatTime((long) activity.waveform.pixelsToMillisecs(pixels)) : "";
    }

    public static int getPrevStartPos(Crop_audio_activity activity) {
        return activity.prevStartPos;
    }

    public static int parseTimestampOf(Crop_audio_activity activity, String hours, String minutes,
                                       String seconds, String milliseconds) {
        return activity.parseTimestamp(hours, minutes, seconds, milliseconds);
    }

    public static long setStartTime(Crop_audio_activity activity, long newStartTime) {
        activity.startTime = newStartTime;
        return newStartTime;
    }

    public static MediaPlayer setPlayer(Crop_audio_activity activity, MediaPlayer newPlayer) {
        activity.player = newPlayer;
        return newPlayer;
    }

    public static SoundFile setSoundFile(Crop_audio_activity activity, SoundFile newSoundFile) {
        activity.soundFile = newSoundFile;
        return newSoundFile;
    }

    public static void showSaveDialogOf(Crop_audio_activity activity) {
        activity.showSaveDialog();
    }

    public static boolean setStartMarkerShown(Crop_audio_activity activity, boolean shown) {
        activity.startMarkerShown = shown;
        return shown;
    }

    public static int setPrevEndPos(Crop_audio_activity activity, int newPrevEndPos) {
        activity.prevEndPos = newPrevEndPos;
        return newPrevEndPos;
    }

    public static TextView getEndText(Crop_audio_activity activity) {
        return activity.endText;
    }

    public static boolean setEndMarkerShown(Crop_audio_activity activity, boolean shown) {
        activity.endMarkerShown = shown;
        return shown;
    }

    public static boolean setActive(Crop_audio_activity activity, boolean active) {
        activity.isActive = active;
        return active;
    }

    public static int getPrevEndPos(Crop_audio_activity activity) {
        return activity.prevEndPos;
    }

    public static boolean setUseFileSubset(Crop_audio_activity activity, boolean subset) {
        activity.useFileSubset = subset;
        return subset;
    }

    public static int setPrevStartPos(Crop_audio_activity activity, int newPrevStartPos) {
        activity.prevStartPos = newPrevStartPos;
        return newPrevStartPos;
    }

    public static Runnable getUpdateRunnable(Crop_audio_activity activity) {
        return activity.updateRunnable;
    }

    public static Handler getHandler(Crop_audio_activity activity) {
        return activity.handler;
    }

    public static boolean isPlayingOf(Crop_audio_activity activity) {
        return activity.isPlaying;
    }

    public static MediaPlayer getPlayer(Crop_audio_activity activity) {
        return activity.player;
    }

    public static int getPlayStartMs(Crop_audio_activity activity) {
        return activity.playStartMs;
    }

    public static MarkerView getStartMarker(Crop_audio_activity activity) {
        return activity.startMarker;
    }

    public static int getPlayEndMs(Crop_audio_activity activity) {
        return activity.playEndMs;
    }

    public static MarkerView getEndMarker(Crop_audio_activity activity) {
        return activity.endMarker;
    }

    public static void stopPlaybackOf(Crop_audio_activity activity) {
        activity.stopPlayback();
    }

    public static boolean isActiveOf(Crop_audio_activity activity) {
        return activity.isActive;
    }

    public static long getStartTime(Crop_audio_activity activity) {
        return activity.startTime;
    }

    public static ProgressDialog getProgressDialog(Crop_audio_activity activity) {
        return activity.progressDialog;
    }

    public static File getAudioFile(Crop_audio_activity activity) {
        return activity.audioFile;
    }

    public static void showEditErrorOf(Crop_audio_activity activity) {
        activity.showEditError();
    }

    public static WaveformView getWaveform(Crop_audio_activity activity) {
        return activity.waveform;
    }

    public static SoundFile getSoundFile(Crop_audio_activity activity) {
        return activity.soundFile;
    }

    public static int getStartPos(Crop_audio_activity activity) {
        return activity.startPos;
    }

    public static void startCutting(Crop_audio_activity activity, String fileName) {
        // The save button is swapped for a spinner and any playing MediaPlayer is stopped and
        // released before leaving, so nothing keeps playing after this activity finishes.
        activity.saveButton.setVisibility(View.GONE);
        activity.saveProgress.setVisibility(View.VISIBLE);
        if (activity.player != null) {
            if (activity.player.isPlaying()) {
                activity.player.stop();
            }
            activity.player.release();
            activity.player = null;
        }

        try {
            // Get the start and end times in seconds. The WaveformView measures time in "fractional
            // seconds".
            double startTime = activity.waveform.pixelsToSeconds(activity.startPos);
            double endTime = activity.waveform.pixelsToSeconds(activity.endPos);
            // Convert fractional seconds to milliseconds.
            String ss = String.format(Locale.US, "%.2f", startTime);
            String ee = String.format(Locale.US, "%.2f", endTime);
            // Both times are rounded to two decimals and then floored to whole seconds before
            // scaling. For example, 12.347 s becomes "12.35", then 12, then 12000 ms.
            Double startMillisecond = Math.floor(Double.parseDouble(ss)) * 1000;
            Double endMillisecond = Math.floor(Double.parseDouble(ee)) * 1000;
            int startTimeAsInt = startMillisecond.intValue();
            int endTimeAsInt = endMillisecond.intValue();

            // ProcessActivity_AudioCutter receives the source path, the bounds in ms and the
            // output name, all as string extras.
            Intent intent = new Intent(activity.context, ProcessActivity_AudioCutter.class);
            intent.putExtra("Video_Path", activity.audioPath);
            intent.putExtra("audio_start", "" + startTimeAsInt);
            intent.putExtra("audio_end", "" + endTimeAsInt);
            intent.putExtra("audio_outputname", "" + fileName);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            // The calling OpenAudioActivity instance, if it is still recorded, is finished as
            // well, so going back does not return to it.
            if (OpenAudioActivity.currentActivity != null) {
                OpenAudioActivity.currentActivity.finish();
            }
            activity.finish();

        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Zooms the waveform view in.
     */
    public void zoomIn() {
        waveform.zoomIn();
        // After a zoom the waveform rescales every pixel position, so the selection, the length
        // and the scroll are read back from it. Setting targetOffset equal to offset stops any
        // pending eased scroll.
        startPos = waveform.getStart();
        endPos = waveform.getEnd();
        maxPos = waveform.maxPos();
        offset = waveform.getOffset();
        targetOffset = offset;
        updateViews();
    }

    /**
     * Zooms the waveform view out.
     */
    public void zoomOut() {
        waveform.zoomOut();
        // Same re-sync as zoomIn, done after zooming out.
        startPos = waveform.getStart();
        endPos = waveform.getEnd();
        maxPos = waveform.maxPos();
        offset = waveform.getOffset();
        targetOffset = offset;
        updateViews();
    }

    /**
     * Converts hours, minutes, seconds and milliseconds to milliseconds
     */

    public final int parseTimestamp(String hours, String minutes, String seconds, String milliseconds) {
        // Returns 0 if any part fails to parse as a number.
        int secs = 0;
        try {
            float h = Float.parseFloat(hours);
            float m = Float.parseFloat(minutes);
            float s = Float.parseFloat(seconds);
            float ms = Float.parseFloat(milliseconds);
            // The sum is cut to whole seconds before being multiplied by 1000. For example,
            // "0","1","30","0" gives 90 s, and the method returns 90000.
            secs = (int) (h * 3600 + m * 60 + s + ms / 1000);
            secs = secs * 1000;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return secs;
    }

    /*
     * Converts milliseconds to Time format
     */
    public String formatTime(long milliseconds) {
        // Splits the value into hours, minutes, seconds and remaining ms. For example, 3723045 ms
        // gives 1 h, 2 min, 3 s and 45 ms, which formats as "01:02:03:045". The time picker later
        // splits this text on ':' into exactly these four fields.
        int hours = (int) (milliseconds / (1000 * 60 * 60));
        int minutes = (int) (milliseconds % (1000 * 60 * 60) / (1000 * 60));
        int seconds = (int) (milliseconds % (1000 * 60 * 60) % (1000 * 60) / (1000));
        milliseconds = milliseconds % (1000 * 60 * 60) % (1000 * 60) % (1000);
        String text = "" + hours;
        // Hours are padded to at least two digits but never cut, so 100 hours prints as "100".
        if (hours < 10) {
            text = "0" + text;
        }
        text = minutes < 10 ? text + ":0" : text + ":";   // append minutes
        text += minutes;
        text = seconds < 10 ? text + ":0" : text + ":";   // append seconds
        text += seconds;
        // Milliseconds are padded to three digits: 5 becomes "005" and 45 becomes "045".
        text = milliseconds < 10 ? text + ":00" : milliseconds < 100 ? text + ":0" : text + ":";   // append milliseconds
        text += milliseconds;
        return text;
    }

    public static void setupWaveform(Crop_audio_activity activity) {
        // Binds the decoded soundFile to the waveform and resets the scroll, fling and touch
        // state, so any earlier positions are discarded.
        activity.waveform.setSoundFile(activity.soundFile);
        activity.waveform.recomputeHeights(activity.density);
        activity.maxPos = activity.waveform.maxPos();
        activity.prevStartPos = -1;
        activity.prevEndPos = -1;
        activity. isTouchDragging = false;
        activity.offset = 0;
        activity.targetOffset = 0;
        activity.flingVelocity = 0;
        int activityScaledInt = activity.maxPos;
        // The first selection spans the first 30 seconds, cut back to maxPos for shorter audio.
        activity.startPos = activity.waveform.secondsToPixels(0.0);
        activity.endPos = activity.waveform.secondsToPixels(30.0);
        if (activity.endPos > activity.maxPos) {
            activity.endPos = activity.maxPos;
        }
        // Builds the info line as type, sample rate, average bitrate and then the total length in
        // seconds with two decimals.
        activity.durationText = activity.soundFile.getFiletype() + ", " + activity.soundFile.getSampleRate() + " Hz, " + activity.soundFile.getAvgBitrateKbps() + " kbps, ";
        int lenByTime = activityScaledInt;
        String timerText = "";
        String timerString = "";
        if (activity.waveform != null && activity.waveform.isInitialized()) {
            double seconds = activity.waveform.pixelsToSeconds(lenByTime);
            // remainingMillisec holds hundredths of a second, rounded. For 12.345 s it is (34.5 +
            // 0.5) = 35, giving "12.35". For 12.996 s it rounds to 100, so the seconds carry to 13
            // and the text is "13.00".
            int remainingMillisec = (int) ((seconds - (int) seconds) * 100 + 0.5);
            if (remainingMillisec >= 100) {
                seconds++;
                remainingMillisec -= 100;
                if (remainingMillisec < 10) remainingMillisec *= 10;
            }
            // A single-digit hundredths value gets a leading zero, so 12.05 s shows as "12.05"
            // rather than "12.5".
            if (remainingMillisec < 10) timerText = (int) seconds + ".0" + remainingMillisec;
            else timerText = (int) seconds + "." + remainingMillisec;
        }
        timerString = timerText;
        activity.durationText += timerString + " " + activity.getResources().
                getString(R.string.time_seconds);
        activity.dataText.setText(activity.durationText);
        activity.updateViews();
        if (startPlayback) {
            activity.playFrom(activity.startPos);
        }
    }

    @Override
    public void markerFocus(MarkerView marker) {
        // Focusing a marker ends keyboard dragging and scrolls so that the marker sits mid-view.
        // The posted CropRefreshTask runs 100 ms later.
        markerDragging = false;
        if (marker == startMarker) {
            scrollTo(startPos - viewWidth / 2);
        } else {
            scrollTo(endPos - viewWidth / 2);
        }
        handler.postDelayed(new CropRefreshTask(this), 100);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_audio_activity);
        context = this;
        Intent intent = getIntent();
        // Any earlier temp.mp3 is deleted before a possible conversion writes a new one.
        File temp = new File(getFilesDir(), "temp.mp3");
        if (temp.exists()) {
            temp.delete();
        }
        // Requires an "audioPath" extra. Non-mp3 input is converted to temp.mp3 first, and the
        // views are built only after the conversion, on the UI thread; an mp3 path is used
        // directly.
        if (!intent.getExtras().getString("audioPath").endsWith("mp3")) {
            String inputPath = intent.getExtras().getString("audioPath");
            String outputPath = temp.getAbsolutePath();
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setProgressStyle(0x00000001);
            progressDialog.setTitle(R.string.progress_dialog_loading);
            progressDialog.setCancelable(false);
            progressDialog.show();
            long dur;
            // The input is read as a Uri so that its path part can be handed to
            // MediaMetadataRetriever. The duration is used only to turn FFmpeg's progress time
            // into a percentage.
            String audioPath = Uri.parse(inputPath).getPath();
            final MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(audioPath);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            try {
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // A missing duration becomes 0, and the progress callback then shows 0%.
            if (duration != null) {
                dur = Long.parseLong(duration);
            } else {
                dur = 0;
            }
            // FFmpeg.execute blocks until the conversion ends, so it runs off the UI thread.
            Thread thread = new Thread(() -> {
                Config.resetStatistics();
                Config.enableStatisticsCallback(l -> runOnUiThread(() -> {
                    // This is an integer percent of dur, multiplied before dividing so it is not
                    // truncated to 0: 50000 * 100 / 200000 gives 25. An unknown dur shows 0. It is
                    // posted to the UI thread because the dialog is a view.
                    int progress = dur > 0 ? l.getTime() * 100 / (int) dur : 0;
                    progressDialog.setProgress(progress);
                }));
                // "-y" lets FFmpeg overwrite the output, and the target format follows from the
                // .mp3 extension of outputPath.
                FFmpeg.execute(new String[]{"-y", "-i", inputPath, outputPath});
                // A return code of 0 means success. In that case the converted file replaces
                // audioPath before CropVolumeTask runs on the UI thread.
                if (Config.getLastReturnCode() == 0) {
                    progressDialog.dismiss();
                    this.audioPath = outputPath;
                    runOnUiThread(new CropVolumeTask(this));
                } else {
                    progressDialog.dismiss();
                    // The dialog is built on the UI thread, which has a Looper.
                    runOnUiThread(this::showEditError);
                }
            });
            thread.start();
        } else {
            audioPath = intent.getExtras().getString("audioPath");
            initViews();
        }
    }

    public final void initViews() {
        // Needs audioPath to be set and an "audioname" extra to be present.
        String audioname = getIntent().getExtras().getString("audioname");
        dataText = findViewById(R.id.tv_data);
        nameText = findViewById(R.id.tv_name);
        File file = new File(audioPath);
        // The extension keeps its dot; for example, "/a/song.mp3" gives ".mp3", and the name
        // "song.mp3" is then shown as "song". audioPath must contain a dot.
        extension = file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf("."));
        nameText.setText(audioname.replace(extension, ""));
        saveButton = findViewById(R.id.btnsaveData1);
        saveProgress = findViewById(R.id.ProgressBarsaveData);
        saveButton.setVisibility(View.VISIBLE);
        saveProgress.setVisibility(View.GONE);
        saveButton.setOnClickListener(new CropActionClickListener(this));
        backButton = findViewById(R.id.btnBack);
        minusIcon = findViewById(R.id.iv_minusicon);
        plusIcon = findViewById(R.id.iv_plusicon);
        plusIcon.setOnClickListener(new CropFirstButtonListener(this));
        minusIcon.setOnClickListener(new CropSecondButtonListener(this));
        backButton.setOnClickListener(new CropBackClickListener(this));
        // Playback and marker state start empty. The player and the sound file arrive later
        // through setPlayer and setSoundFile.
        player = null;
        isPlaying = false;
        soundFile = null;
        markerDragging = false;
        // The handler must exist before updateViews runs, because updateViews can post show tasks
        // to it.
        handler = new Handler();
        handler.postDelayed(updateRunnable, 100);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        density = metrics.density;
        startText = (TextView) findViewById(R.id.starttext);
        startText.addTextChangedListener(textWatcher);
        endText = (TextView) findViewById(R.id.endtext);
        endText.addTextChangedListener(textWatcher);
        playButton = (ImageView) findViewById(R.id.play);
        playButton.setOnClickListener(playClickListener);
        rewButton = (ImageView) findViewById(R.id.rew);
        rewButton.setOnClickListener(rewClickListener);
        ffwdButton = (ImageView) findViewById(R.id.ffwd);
        ffwdButton.setOnClickListener(ffwdClickListener);
        // Needs playButton, plusIcon and minusIcon, so it comes after they are found.
        updatePlayButton();
        waveform = (WaveformView) findViewById(R.id.waveform);
        waveform.setListener(this);
        maxPos = 0;
        // -1 marks the previous positions as unset.
        prevStartPos = -1;
        prevEndPos = -1;
        if (soundFile != null) {
            waveform.setSoundFile(soundFile);
            waveform.recomputeHeights(density);
            maxPos = waveform.maxPos();
        }
        startMarker = (MarkerView) findViewById(R.id.startmarker);
        startMarker.setListener(this);
        startMarker.setAlpha(255);
        startMarker.setFocusable(true);
        startMarker.setFocusableInTouchMode(true);
        startMarkerShown = true;
        endMarker = (MarkerView) findViewById(R.id.endmarker);
        endMarker.setListener(this);
        endMarker.setAlpha(0x000000ff);
        endMarker.setFocusable(true);
        endMarker.setFocusableInTouchMode(true);
        endMarkerShown = true;
        // Markers and waveform must all be assigned before this first layout pass.
        updateViews();
        playFrom(0);
        loadAudio(audioPath);
        // The start text must hold four colon-separated fields as written by formatTime; they fill
        // the hour, minute, second and millisecond boxes.
        startText.setOnClickListener(view -> {
            Dialog dialog = new Dialog(context);
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            ColorDrawable colorDrawable = new ColorDrawable(android.graphics.Color.TRANSPARENT);
            dialog.getWindow().setBackgroundDrawable(colorDrawable);
            dialog.setContentView(R.layout.timepicker);
            String s = startText.getText().toString();
            String[] parts = s.split(":");
            EditText hour = (EditText) dialog.findViewById(R.id.hour);
            hour.setText(parts[0]);
            EditText minutes = (EditText) dialog.findViewById(R.id.minutes);
            minutes.setText(parts[1]);
            EditText seconds = (EditText) dialog.findViewById(R.id.seconds);
            seconds.setText(parts[2]);
            EditText milliseconds = (EditText) dialog.findViewById(R.id.miliseconds);
            milliseconds.setText(parts[3]);
            TextView ok = (TextView) dialog.findViewById(R.id.pick_ok);
            TextView cancel = (TextView) dialog.findViewById(R.id.pick_cancel);
            TextView tv = (TextView) dialog.findViewById(R.id.picker_title);
            tv.setText("Enter Start Time");
            ok.setOnClickListener(okView -> {

                int startMillis = parseTimestamp(hour.getText().toString(), minutes.getText().toString(),
                        seconds.getText().toString(), milliseconds.getText().toString());
                // startPixels is in waveform pixels, the same unit as maxPos it is compared with.
                double startPixels = waveform.millisecsToPixels(startMillis);
                long maxduration = 0;
                try {
                    maxduration = (long) maxPos;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Log.e("dgsahdgshdgsahd", " ==== "+(double) maxduration+" ==== "+maxduration+"");

                if (startPixels > maxduration) {
                    Toast.makeText(context, "Start Time is larger than Audio length. Please check & correct.", Toast.LENGTH_SHORT).show();
                } else {
                    // Moving the start keeps the selection width. For example, start 100 and end
                    // 400 with a new start of 250 give an end of 550. An end past the audio's end
                    // is held at maxPos.
                    int oldEndPos = endPos;
                    int oldStartPos = startPos;
                    int diff = oldEndPos - oldStartPos;
                    startPos = (int) startPixels;
                    endPos = Math.min(diff + startPos, maxPos);
                    updateViews();
                    dialog.dismiss();
                }

            });
            // Cancel only closes the dialog; the selection is left unchanged.
            cancel.setOnClickListener(new DialogCancelListener(this,dialog));
            dialog.show();
        });
        // The end time uses its own picker listener.
        endText.setOnClickListener(new EndTimePickerListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // saveButton and saveProgress are assigned only in initViews, which has not run yet when a
        // non-mp3 conversion is still in progress. On return from the cutting screen this restores
        // the save button.
        if (saveButton != null && saveProgress != null) {
            saveButton.setVisibility(View.VISIBLE);
            saveProgress.setVisibility(View.GONE);
        }
    }

    public void loadAudio(String filePath) {
        // Stores the path and File used later by playFrom for file-subset playback.
        audioFilePath = filePath;
        audioFile = new File(audioFilePath);
        AudioMetadataReader metadataReader = new AudioMetadataReader(this,audioFilePath);
        title = metadataReader.title;
        artist = metadataReader.artist;
        // The title is "title - artist" when an artist is known, otherwise the title alone.
        setTitle(artist != null && artist.length() > 0 ? title + " - " + artist : title);
        startTime = System.currentTimeMillis();
        isActive = true;
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle(R.string.progress_dialog_loading);
        // The loading dialog can be cancelled, and CropCancelListener reacts to that.
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(new CropCancelListener(this));
        progressDialog.show();
        CropProgressListener listener = new CropProgressListener(this);
        // Subset playback stays off until something enables it through setUseFileSubset.
        useFileSubset = false;
        // The load and decode threads start back to back, and this method does not order them
        // against each other.
        Thread loadThread = new CropLoadThread(this);
        loadThread.start();
        Thread decodeThread = new CropDecodeThread(this, listener);
        decodeThread.start();
    }

    public final void showResultDialog(Exception e, int messageResourceId) {
        // A non-null exception marks a failure: the message and full stack trace are logged, the
        // result becomes RESULT_CANCELED and the title says failure. With null the dialog reports
        // success. Either way, OK goes to CropCloseClickListener.
        CharSequence message = getResources().getText(messageResourceId);
        CharSequence title;
        if (e != null) {
            Log.e("Ringdroid", "Error: " + message);
            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw));
            Log.e("Ringdroid", sw.toString());
            title = getResources().getText(R.string.alert_title_failure);
            setResult(Activity.RESULT_CANCELED, new Intent());
        } else {
            Log.v("Ringdroid", "Success: " + message);
            title = getResources().getText(R.string.alert_title_success);
        }
        new AlertDialog.Builder(context).setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.alert_ok_button, new CropCloseClickListener(this))
                .setCancelable(false)
                .show();
    }

    @Override
    public void onDestroy() {
        // Dialogs still showing are dismissed so that they do not outlive the window, and the
        // player is stopped and released. Fields are nulled so later callbacks see nothing to act
        // on.
        isActive = false;
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog = null;
        }
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();
            player = null;
        }
        super.onDestroy();
    }

    public final void updatePlayButton() {
        // The plus and minus icons can be used only while playing; otherwise they are dimmed to
        // half alpha and disabled. The play button shows pause while playing and play when
        // stopped.
        if (isPlaying) {
            plusIcon.setAlpha(1f);
            plusIcon.setEnabled(true);
            minusIcon.setAlpha(1f);
            minusIcon.setEnabled(true);
            playButton.setImageResource(R.drawable.ic_pause);
            playButton.setContentDescription(getResources().getText(R.string.stop));
        } else {
            plusIcon.setAlpha(0.5f);
            plusIcon.setEnabled(false);
            minusIcon.setAlpha(0.5f);
            minusIcon.setEnabled(false);
            playButton.setImageResource(R.drawable.ic_play);
            playButton.setContentDescription(getResources().getText(R.string.play));
        }

    }


    public final void showEditError() {
        // Shown when the FFmpeg conversion fails; its only button goes to CropCloseDialogListener,
        // and the dialog cannot be cancelled.
        new AlertDialog.Builder(this)
                .setTitle("Failure")
                .setMessage("Enable to edit this Audio File")
                .setPositiveButton(android.R.string.yes, new CropCloseDialogListener(this))
                .setCancelable(false)
                .show();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Slides back in the reverse direction of the forward transition used in startCutting.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void waveformTouchStart(float x) {
        // Any touch on the waveform stops playback and any fling, and records where and when the
        // touch began, for the drag and tap logic.
        if (isPlaying) {
            stopPlayback();
        }
        isTouchDragging = true;
        touchStartX = x;
        offsetAtTouch = offset;
        flingVelocity = 0;
        touchTime = System.nanoTime() / 1000000;
    }

    /**
     * When the user drags the marker
     */
    @Override
    public void markerTouchMove(MarkerView marker, float x) {
        // Dragging the start marker moves both bounds, so the selection width is kept unless
        // clamping cuts it. For example, start 100 and end 300 dragged by +50 give 150 and 350.
        // Dragging the end marker moves only the end and never lets it pass the start.
        float delta = x - touchStartX;
        if (marker == startMarker) {
            startPos = clampPosition((int) (startPosAtTouch + delta));
            endPos = clampPosition((int) (endPosAtTouch + delta));
        } else {
            endPos = clampPosition((int) (endPosAtTouch + delta));
            if (endPos < startPos) {
                endPos = startPos;
            }
        }
        updateViews();
    }

    /**
     * When the user drops the marker
     */
    @Override
    public void markerTouchEnd(MarkerView marker) {
        isTouchDragging = false;
        if (marker == startMarker) {
            // On release the view scrolls so the dropped marker is centred.
            scrollToStartMarker();
        } else {
            scrollToEndMarker();
        }

    }

    /**
     * Scrolls the waveform so that the start marker is centred
     */
    public final void scrollToStartMarker() {
        // This local offset is half the view width, not the scroll field; the marker is centred by
        // targetting its pixel minus that half.
        int offset = viewWidth / 2;
        scrollTo(startPos - offset);
        updateViews();
    }

    @Override
    public void waveformFling(float x) {
        isTouchDragging = false;
        // The speed is negated because a leftward swipe moves the view right; updateViews then
        // decays it on every frame.
        targetOffset = offset;
        flingVelocity = (int) (-x);
        updateViews();
    }

    /**
     * Scrolls the waveform so that the end marker is centred
     */
    public final void scrollToEndMarker() {
        int offset = viewWidth / 2;
        scrollTo(endPos - offset);
        updateViews();
    }

    /**
     * When the user touches a marker
     */
    @Override
    public void markerTouchStart(MarkerView marker, float x) {
        isTouchDragging = true;
        touchStartX = x;
        startPosAtTouch = startPos;
        endPosAtTouch = endPos;

    }

    /**
     * Moves the given marker to the left
     */
    @Override
    public void markerLeft(MarkerView marker, int delta) {
        // Moving the start moves the end by the distance the start actually moved, after clamping.
        // For example, start 5 and end 50 with delta 10 give start 0 and end 45. When the end
        // marker sits on the start, both move together so the end never passes the start.
        markerDragging = true;

        if (marker == startMarker) {
            int old = startPos;
            startPos = clampPosition(old - delta);
            endPos = clampPosition(endPos - (old - startPos));
            scrollToStartMarker();
        }
        if (marker == endMarker) {
            if (endPos == startPos) {
                startPos = clampPosition(startPos - delta);
                endPos = startPos;
            } else {
                endPos = clampPosition(endPos - delta);
            }
            scrollToEndMarker();
        }
        updateViews();
    }

    /**
     * Moves the given marker to the right
     */
    @Override
    public void markerRight(MarkerView marker, int keyCode) {
        // keyCode is used as a pixel distance here. Moving the start drags the end by the same
        // clamped amount. For example, start at maxPos - 3 with keyCode 10 ends at maxPos, and the
        // end moves 3 pixels.
        markerDragging = true;

        if (marker == startMarker) {
            int old = startPos;
            startPos += keyCode;
            if (startPos > maxPos) {
                startPos = maxPos;
            }
            endPos += (startPos - old);

            if (endPos > maxPos) {
                endPos = maxPos;
            }

            scrollToStartMarker();
        }
        if (marker == endMarker) {
            endPos += keyCode;
            if (endPos > maxPos) {
                endPos = maxPos;
            }

            scrollToEndMarker();
        }
        updateViews();
    }

    @Override
    public void markerEnter(MarkerView marker) {}

    @Override
    public void waveformTouchEnd() {
        if (isPlaying) {
            stopPlayback();
        }
        isTouchDragging = false;
        targetOffset = offset;
        // A touch shorter than 300 ms counts as a tap. When not playing, it starts playback at the
        // tapped waveform pixel, touchStartX + offset.
        long elapsedMsec = System.nanoTime() / 1000000 - touchTime;
        if (elapsedMsec < 300) {
            if (isPlaying) {
                int seekMsec = waveform.pixelsToMillisecs((int) (touchStartX + offset));
                if (seekMsec >= playStartMs && seekMsec < playEndMs) {
                    player.seekTo(seekMsec - playOffset);
                } else {
                    stopPlayback();
                }
            } else {
                playFrom((int) (touchStartX + offset));
            }
        }
    }

    /**
     * When the user drags the waveform
     */
    @Override
    public void waveformTouchMove(float deltaX) {
        if (isPlaying) {
            stopPlayback();
        }
        // The argument is the current finger x, so the scroll is the touch-start offset plus the
        // distance dragged. For example, offset 1000 with a finger moving from 200 to 150 gives
        // 1050, clamped to 0..maxPos.
        offset = clampPosition((int) (offsetAtTouch + (touchStartX - deltaX)));
        updateViews();

    }

    @Override
    public void waveformDraw() {
        // Parsed as (targetOffset != offset && !markerDragging) || isPlaying || flingVelocity !=
        // 0. Each such draw calls updateViews, which invalidates again, so scrolling and the
        // playback cursor keep animating until they settle.
        viewWidth = waveform.getMeasuredWidth();
        if (targetOffset != offset && !markerDragging || isPlaying || flingVelocity != 0) {
            updateViews();
        }
    }

    @Override
    public void markerDraw() {}

    @Override
    public void markerKeyUp() {
        markerDragging = false;
        updateViews();
    }

    public final void scrollTo(int position) {
        // Ignored while a finger is down, so an automatic scroll cannot fight a drag.
        if (isTouchDragging) {
            return;
        }
        // The target is kept so that the view centre never passes maxPos and the left edge never
        // goes below 0. For example, maxPos 1000, viewWidth 400 and position 900 give 800.
        targetOffset = position;
        if (targetOffset + viewWidth / 2 > maxPos)
            targetOffset = maxPos - viewWidth / 2;
        if (targetOffset < 0)
            targetOffset = 0;
    }

    public final int clampPosition(int position) {
        // Limits a pixel position to 0..maxPos; with maxPos 0 every result is 0.
        if (position < 0)
            return 0;
        if (position > maxPos)
            return maxPos;
        return position;
    }

    public synchronized void playFrom(int startPosition) {
        // Calling this while playing acts as a toggle and only stops. It also does nothing without
        // a player or for position -1.
        if (isPlaying) {
            stopPlayback();
            return;
        }
        if (player == null) {
            return;
        }
        if (startPosition == -1) {
            return;
        }
        try {
            // The end depends on where playback starts. Before the selection it plays up to the
            // selection start, after it to the end of the audio, and inside it to the selection
            // end. For example, start 100 and end 400 with a tap at 50 play pixels 50 to 100.
            playStartMs = waveform.pixelsToMillisecs(startPosition);
            if (startPosition < startPos) {
                playEndMs = waveform.pixelsToMillisecs(startPos);
            } else if (startPosition > endPos) {
                playEndMs = waveform.pixelsToMillisecs(maxPos);
            } else {
                playEndMs = waveform.pixelsToMillisecs(endPos);
            }
            playOffset = 0;
            // The pixel times are turned into frames and then into byte offsets in the file; a
            // negative byte offset means no seekable frame, and subset playback is then skipped.
            int startFrame = waveform.secondsToFrames(0.001 * playStartMs);
            int endFrame = waveform.secondsToFrames(0.001 * playEndMs);
            int startByte = soundFile.getSeekableFrameOffset(startFrame);
            int endByte = soundFile.getSeekableFrameOffset(endFrame);
            // In subset mode the player gets only the bytes from startByte to endByte, so its
            // position 0 is playStartMs, and playOffset records that. If this fails, the whole
            // file is loaded instead with playOffset 0. Outside subset mode the player's current
            // data source is used unchanged.
            if (useFileSubset && startByte >= 0 && endByte >= 0) {
                try {
                    player.reset();
                    player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    FileInputStream subsetInputStream = new FileInputStream(audioFile.getAbsolutePath());
                    player.setDataSource(subsetInputStream.getFD(), startByte,
                            endByte - startByte);
                    player.prepare();
                    // The player keeps its own copy of the descriptor.
                    subsetInputStream.close();
                    playOffset = playStartMs;
                } catch (Exception e) {
                    System.out.println("Exception trying to play file subset");
                    player.reset();
                    player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    player.setDataSource(audioFile.getAbsolutePath());
                    player.prepare();
                    playOffset = 0;
                }
            }
            player.setOnCompletionListener(new CropAudioCompletionListener(this));
            isPlaying = true;

            // Only a whole-file source needs a seek to the start time; a subset source already
            // begins there.
            if (playOffset == 0) {
                player.seekTo(playStartMs);
            }
            player.start();
            updateViews();
            updatePlayButton();
        } catch (Exception e) {
            // Any failure while setting up or starting playback is reported through the failure
            // dialog with play_error.
            showResultDialog(e, R.string.play_error);
            return;
        }
    }

    public final synchronized void stopPlayback() {
        // The player is paused rather than stopped, so later calls can seek and start it again
        // without preparing it anew. -1 clears the playback position on the waveform.
        if (player != null && player.isPlaying()) {
            player.pause();
        }
        waveform.setPlayback(-1);
        isPlaying = false;
        updatePlayButton();
    }

    /**
     * Advances the scroll offset and repositions the waveform and the markers.
     */
    public final synchronized void updateViews() {
        if (isPlaying) {
            // The player's position plus playOffset gives the file time. For example, position
            // 2000 with playOffset 5000 means 7000 ms into the file. The view scrolls to keep that
            // point centred, and playback stops once it reaches playEndMs.
            int now = player.getCurrentPosition() + playOffset;
            int frames = waveform.millisecsToPixels(now);
            waveform.setPlayback(frames);
            scrollTo(frames - (viewWidth / 2));
            if (now >= playEndMs) {
                stopPlayback();
            }
        }

        if (!isTouchDragging) {
            if (flingVelocity != 0) {
                // During a fling, each frame moves the view by velocity/30 and then cuts the speed
                // by 80 toward 0. Starting at 400, the steps are 13, 10, 8, 5 and 2, and then it
                // stops. Hitting either edge stops the fling at once.
                int flingVelocity30 = flingVelocity / 30;
                if (flingVelocity > 80) {
                    flingVelocity -= 80;
                } else if (flingVelocity < -80) {
                    flingVelocity += 80;
                } else {
                    flingVelocity = 0;
                }
                offset += flingVelocity30;
                if (offset + (viewWidth / 2) > maxPos) {
                    offset = maxPos - (viewWidth / 2);
                    flingVelocity = 0;
                }
                if (offset < 0) {
                    offset = 0;
                    flingVelocity = 0;
                }
                targetOffset = offset;
            } else {
                // Without a fling, offset moves a tenth of the way to targetOffset each frame, and
                // at least 1 pixel. For example, a gap of 100 closes by 10, then 9, and so on, and
                // gaps of 10 or less close one pixel at a time.
                int offsetDelta = targetOffset - offset;
                if (offsetDelta > 10) {
                    offset += offsetDelta / 10;
                } else if (offsetDelta > 0) {
                    offset += 1;
                } else if (offsetDelta < -10) {
                    offset += offsetDelta / 10;
                } else if (offsetDelta < 0) {
                    offset -= 1;
                }
            }
        }

        // The waveform is told the selection and the scroll, then redrawn.
        waveform.setParameters(startPos, endPos, offset);
        waveform.invalidate();

        // A marker whose right edge has scrolled past the left edge is hidden and pinned at 0.
        // Once it is visible again, a task is posted to show it again.
        int startLeft = startPos - offset;
        if (startLeft + startMarker.getWidth() < 0) {
            if (startMarkerShown) {
                startMarker.setAlpha(0);
                startMarkerShown = false;
            }
            startLeft = 0;
        } else {
            if (!startMarkerShown) {
                CropShowViewTask task = new CropShowViewTask(this);
                handler.postDelayed(task, 0);
            }
        }
        // The end marker is moved left by its own width so that its right edge lines up with
        // endPos.
        int endLeft = endPos - offset - endMarker.getWidth();
        if (endLeft + endMarker.getWidth() < 0) {
            if (endMarkerShown) {
                endMarker.setAlpha(0);
                endMarkerShown = false;
            }
            endLeft = 0;
        } else {
            if (!endMarkerShown) {
                CropRevealTask task = new CropRevealTask(this);
                handler.postDelayed(task, 0);
            }
        }
        // Each marker is laid out as a 60 x 60 box shifted 30 pixels, the start marker to the left
        // and the end marker to the right, with negative right and bottom margins so the layout
        // does not shrink it.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(60, 60);
        startLeft -= 30;
        params.setMargins(startLeft, 0, -startMarker.getWidth(), -startMarker.getHeight());
        startMarker.setLayoutParams(params);
        params = new RelativeLayout.LayoutParams(60, 60);
        endLeft += 30;
        params.setMargins(endLeft, 0, -startMarker.getWidth(), -startMarker.getHeight());
        endMarker.setLayoutParams(params);
    }

    public final void showSaveDialog() {
        Dialog dialog = new Dialog(context);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        dialog.getWindow().setBackgroundDrawable(colorDrawable);
        dialog.setContentView(R.layout.dialog_save);
        EditText et_audioname = dialog.findViewById(R.id.et_final_name);
        TextView tvCancel = dialog.findViewById(R.id.card_cancel);
        TextView tvSave = dialog.findViewById(R.id.card_save);
        dialog.show();
        // The suggested name is "Trim_" followed by a 14-digit local timestamp, with the cursor
        // placed at its end. RenameConfirmListener receives the edit box and the dialog when Save
        // is pressed.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        Time now = new Time(System.currentTimeMillis());
        et_audioname.setText("Trim_" + sdf.format(now));
        et_audioname.setSelection(et_audioname.getText().length());
        tvCancel.setOnClickListener(new DialogDismissClickListener(this,dialog));
        tvSave.setOnClickListener(new RenameConfirmListener(this,et_audioname,dialog));
    }

}
