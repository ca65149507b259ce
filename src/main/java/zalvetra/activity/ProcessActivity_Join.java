package zalvetra.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.voicechanger.audiovideomixer.audioeffect.R;

import app.tasks.JoinErrorRunnable;
import app.tasks.JoinTask;
import app.util.NativeAdHelper;
import app.util.AppUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Joins SelectAudioForMergeActivity.selectedItems into one mp3. Inputs not ending in .mp3 are
 * re-encoded one at a time into the files dir first. The concat demuxer then joins all parts
 * without re-encoding.
 */
public class ProcessActivity_Join extends AppCompatActivity {
    public Context mContext;
    public TextView txtAmount;
    public ProgressBar progressbar;
    public String outputname;
    public File file;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_process_cutter);
        mContext = this;
        NativeAdHelper.showInterstitialAd(this, false);
        NativeAdHelper.loadNativeAd(this, findViewById(R.id.ll_main), true);
        txtAmount = (TextView) findViewById(R.id.tv_textprogress);
        progressbar = (ProgressBar) findViewById(R.id.progressBar1);
        Intent intent = getIntent();
        outputname = intent.getExtras().getString("audio_outputname");
        audios.addAll(SelectAudioForMergeActivity.selectedItems);
        File dir = new File(AppUtils.storageFolder.getAbsolutePath());
        if (!dir.exists()) {
            dir.mkdir();
            dir.mkdirs();
        }
        file = new File(dir, outputname + ".mp3");
        duration = getIntent().getLongExtra("duration", 0);
        int totalDuration = 0;

        ArrayList<SelectAudioForMergeActivity.AudioItem> mAudios = new ArrayList<>();
        // totalDuration adds up the durations of only the items that need converting. It is the
        // denominator of the progress formula.
        for (int i = 0; i < audios.size(); i++) {
            if (!audios.get(i).path.endsWith(".mp3")) {
                mAudios.add(audios.get(i));
                // An unknown duration adds nothing, as in ArrangeAudioActivity's total.
                if (audios.get(i).duration != null) {
                    totalDuration = (int) (Long.parseLong(audios.get(i).duration) + totalDuration);
                }
            }
        }
        Log.e("asdskjdhasjkdsa", " -==== " + totalDuration);
        // Counts the conversions still to run. The merge starts once it reaches 0.
        remaining = mAudios.size();
        if (mAudios.size() > 0) {
            convertNext(totalDuration);
        } else {
                String[] cmd = buildCommand(file.getAbsolutePath(), audios);
                runMerge(cmd, file, duration);
        }
    }

    public ArrayList<SelectAudioForMergeActivity.AudioItem> audios = new ArrayList<>();
    public int progressBefore;
    public int progress;


    /**
     * Starts a thread for the first item whose path does not end in .mp3, then returns. On success
     * that thread calls this again, so conversions run one after another. The last call finds none
     * left and starts the merge.
     */
    public final void convertNext(int totalDuration) {
        for (int i = 0; i < audios.size(); i++) {
            if (!audios.get(i).path.endsWith(".mp3")) {
                // The title must contain a dot, or substring(-1) throws.
                String ext = audios.get(i).title.substring(audios.get(i).title.lastIndexOf("."));
                File tempFile = new File(getFilesDir(), audios.get(i).title.replace(ext, ".mp3"));
                int finalI = i;
                new Thread(() -> {
                    Config.resetStatistics();
                    Config.enableStatisticsCallback(statistics -> {
                        int time = statistics.getTime();
                        // Integer math: this part's share of totalDuration, plus progressBefore.
                        // With time 30000 and totalDuration 120000: 100*30000/120000 = 25, plus
                        // progressBefore. A totalDuration of 0 (no known duration) shows
                        // progressBefore.
                        progress = (totalDuration > 0 ? 100 * time / totalDuration : 0) + progressBefore;
                        runOnUiThread(() -> {
                            progressbar.setProgress(progress);
                            txtAmount.setText(progress + " %");
                        });
                    });
                    // Every part becomes 44.1 kHz stereo 192k mp3 with no video. The matching
                    // streams allow the stream-copy concat.
                    String cmd[] = new String[]{ "-y", "-i",audios.get(finalI).path,"-vn", "-ar", "44100", "-ac", "2", "-b:a", "192k", "-preset", "ultrafast", tempFile.getAbsolutePath()};
                    FFmpeg.execute(cmd);
                    // Only when the last return code is 0 is the item counted as done. Any other value shows
                    // the error and stops the chain.
                    if (Config.getLastReturnCode() == 0) {
                        remaining -= 1;
                        // progressBefore carries the progress reached so far into the next
                        // conversion.
                        progressBefore = progress;
                        SelectAudioForMergeActivity.AudioItem audio = audios.get(finalI);
                        // Pointing the item at the converted file makes the merge list use it and
                        // the loop skip it.
                        audio.path = tempFile.getAbsolutePath();
                        audios.set(finalI, audio);
                        convertNext(totalDuration);
                    } else {
                        runOnUiThread(new JoinErrorRunnable(this));
                    }
                }).start();
                break;
            }
        }
        if (remaining <= 0) {
                runMerge(buildCommand(file.getAbsolutePath(), audios), file, duration);
        }
    }

    public long duration = 0;
    public int remaining = 0;


    public String[] buildCommand(String filePath, ArrayList<SelectAudioForMergeActivity.AudioItem> audios) {
        File tempFile = writeConcatList(audios);
        // -safe 0 lets the list hold absolute paths. -c copy joins the parts without re-encoding.
        // Each path is one argument, so spaces in names stay.
        return new String[]{"-f", "concat", "-safe", "0", "-i", tempFile.getAbsolutePath(), "-c", "copy", filePath};
    }


    @Override
    public void onBackPressed() {

    }

    public void runMerge(String[] cmd, File file, long duration) {
        Log.e("adazskdajskdas", " total duration ===== " + duration);
        Thread treadCheck = new Thread(new JoinTask(this, duration, cmd, file));
        treadCheck.start();
    }

    public File writeConcatList(ArrayList<SelectAudioForMergeActivity.AudioItem> filesToConcat) {
        if (!AppUtils.appFolder.exists()) {
            AppUtils.appFolder.mkdirs();
        }
        Log.e("jkdujskdhsadkjsa", " ===== " + AppUtils.appFolder.exists());
        // list of input files for ffmpeg's concat demuxer

        File concatList = new File(AppUtils.appFolder, "audio.txt");
        // The list file is recreated on each run, so the appending writer starts from an empty
        // file.
        if (concatList.exists()) {
            concatList.delete();
        }
        if (!concatList.exists()) {
            try {
                concatList.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        //BufferedWriter for performance, true to set append to file flag; closed on any outcome
        try (BufferedWriter buf = new BufferedWriter(new FileWriter(concatList, true))) {
            for (int j = 0; j < filesToConcat.size(); j++) {
                // single quotes inside a quoted path are escaped the way the concat demuxer expects
                buf.append(String.format("file '%s'", filesToConcat.get(j).path.replace("'", "'\\''")));
                buf.newLine();
            }
            return concatList;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // On a write error the file is still returned, possibly empty or partial.
        return concatList;
    }
}
