/*
 * Shows a progress screen while a voice-changed recording is saved as a WAV file in the app folder
 * and then converted by FFmpeg into a temp file. onCreate passes the "path" extra to
 * startConversion, which starts SaveVoiceTask. That task hands the path and a SaveFileCallback to
 * EffectsActivity.player.saveFile. convertWithFfmpeg, also reached through the static convert,
 * reads the saved file's duration and runs FFmpeg on a new thread. It posts percentages, then a
 * done or error runnable, through the static activity set in onCreate.
 */
package zalvetra.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.voicechanger.audiovideomixer.audioeffect.R;

import app.tasks.SaveFileCallback;
import app.tasks.VoiceChangerDoneRunnable;
import app.tasks.VoiceChangerErrorRunnable;
import app.util.AppUtils;
import app.util.NativeAdHelper;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

public class ProcessVoiceChanger extends AppCompatActivity {
    public TextView progressText;
    public ProgressBar progressBar;
    public static Activity activity;

    private final Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_process_cutter);

        LinearLayout mainLayout = findViewById(R.id.ll_main);
        NativeAdHelper.loadNativeAd(this, mainLayout, true);

        progressText = findViewById(R.id.tv_textprogress);
        progressBar = findViewById(R.id.progressBar1);

        Intent intent = getIntent();
        String fileName = intent.getStringExtra("path");
        startConversion(fileName);

    }

    @Override
    public void onBackPressed() {
        // Disabled back button
    }

    /**
     * A null or empty name only shows a toast. Otherwise the app folder is created when absent and
     * the save task is given a single output file.
     */
    public void startConversion(String fileName) {
        if (!TextUtils.isEmpty(fileName)) {
            // The check is case-sensitive: "take1" becomes "take1.wav", "take1.wav" stays as it
            // is, and "take1.WAV" becomes "take1.WAV.wav".
            if (!fileName.endsWith(".wav")) {
                fileName += ".wav";
            }
            File outputFile = new File(AppUtils.appFolder, fileName);
            if (!AppUtils.appFolder.exists()) {
                AppUtils.appFolder.mkdirs();
            }
            SaveVoiceTask task = new SaveVoiceTask(this);
            try {
                // From API 11 on, plain execute() runs tasks one at a time, so the thread pool
                // executor lets this save run beside other AsyncTasks.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new File[]{outputFile});
                } else {
                    task.execute(new File[]{outputFile});
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            Toast.makeText(this, R.string.toast_type_file_name, Toast.LENGTH_SHORT).show();
        }
    }

    public class SaveVoiceTask extends AsyncTask<File, Void, Void> {

        /**
         * Held weakly so a pending task does not keep the activity alive.
         */
        public WeakReference<ProcessVoiceChanger> weakReference;
        public File outputFile;

        public SaveVoiceTask(ProcessVoiceChanger activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public Void doInBackground(File... files) {
            final ProcessVoiceChanger activity = weakReference.get();
            if (activity == null) {
                return null;
            }
            // Only files[0] is used; startConversion passes exactly one file.
            File outputFile = files[0];
            this.outputFile = outputFile;
            EffectsActivity.player.saveFile(outputFile.getPath(), new SaveFileCallback(this, activity));
            return null;
        }

    }

    public static void convert(ProcessVoiceChanger activity, File outputFile, File tempFile)
            throws IOException {
        activity.convertWithFfmpeg(outputFile, tempFile);
    }

    // Runs FFmpeg on a background thread, reporting progress relative to the source duration
    public final void convertWithFfmpeg(File outputFile, File tempFile) throws IOException {
        Uri Uripath = Uri.parse(outputFile.getAbsolutePath());
        String path = Uripath.getPath();
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        // setDataSource throws when it cannot open the file, so an unreadable saved file ends this
        // method before any worker thread starts.
        mediaMetadataRetriever.setDataSource(path);
        String string = mediaMetadataRetriever.extractMetadata(9);
        mediaMetadataRetriever.release();
        // A missing value gives 0. Otherwise the string is parsed as a long and narrowed to int
        // milliseconds.
        int durationMs = string != null ? (int) Long.parseLong(string) : 0;

        new Thread(() -> {
            Config.resetStatistics();
            // With durationMs 20000 and a reported time of 5000, integer math gives 5000 * 100 /
            // 20000 = 25, shown as "25%".
            Config.enableStatisticsCallback(statistics -> activity.runOnUiThread(() -> {
                // An unknown duration shows 0.
                int percent = durationMs > 0 ? statistics.getTime() * 100 / durationMs : 0;
                progressBar.setProgress(percent);
                progressText.setText(percent + "%");
            }));

            // "-y" lets FFmpeg overwrite an existing tempFile. With no codec options given, the
            // output format follows tempFile's extension.
            String[] command = {"-y","-i", outputFile.getPath(), tempFile.getPath()};

            FFmpeg.execute(command);

            // FFmpeg.execute blocks this worker thread, so the return code is read only after the
            // run ends. A code of 0 posts the done runnable with both files; any other value posts
            // the error runnable.
            if (Config.getLastReturnCode() == 0){
                try {
                    ProcessVoiceChanger.activity.runOnUiThread(new VoiceChangerDoneRunnable(this, tempFile, outputFile));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                ProcessVoiceChanger.activity.runOnUiThread(new VoiceChangerErrorRunnable(this));
            }

        }).start();
    }
}
