/*
 * Extracts the audio of a video section into a time-stamped .mp3 in the app storage folder. The
 * start and end extras, in milliseconds, become whole-second seek and length arguments for an
 * ffmpeg-style command, and VidToAudioTask runs it on a new thread. Back presses are ignored while
 * this screen is open.
 */
package zalvetra.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.voicechanger.audiovideomixer.audioeffect.R;

import app.tasks.VidToAudioTask;
import app.util.NativeAdHelper;
import app.util.AppUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ProcessActivity_VidToAudio extends AppCompatActivity {
    public Dialog dialog = null;
    public Context mContext;
    public long totalDuration;
    public TextView txtAmount;
    public ProgressBar progressbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_process_cutter);
        mContext = this;
        txtAmount = (TextView) findViewById(R.id.tv_textprogress);
        progressbar = (ProgressBar) findViewById(R.id.progressBar1);
        NativeAdHelper.showInterstitialAd(this, false);
        Intent intent = getIntent();
        String startTime;
        String endTime;
        String videoPath = intent.getExtras().getString("Video_Path");
        startTime = intent.getExtras().getString("Video_start");
        endTime = intent.getExtras().getString("Video_end");
        // Example: a start of 2300 and an end of 12800 give 10500 ms, which integer division turns
        // into 10 seconds.
        totalDuration=Long.parseLong(endTime) - Long.parseLong(startTime);
        totalDuration/=1000;

        File dir = new File(AppUtils.storageFolder.getAbsolutePath());
        if (!dir.exists()) {
            dir.mkdir();
            dir.mkdirs();
        }
        // The name has one-second resolution with English month names, so two runs within the same
        // second share one file name, and -y makes the later run overwrite the earlier output.
        File VideoedFile=new File(dir, "VidToAudio_"+new SimpleDateFormat("yyyy_MMM_dd_HH_mm_ss", Locale.ENGLISH).format(new Date()) + ".mp3");

        // -vn drops the video stream, and the seek uses whole seconds of the start time (2300 ms
        // gives 2).
        String cmd[] = new String[]{"-ss", "" + (Long.parseLong(startTime) / 1000), "-y", "-i", videoPath, "-t", "" + totalDuration, "-vn", "-strict", "experimental",VideoedFile.getAbsolutePath()};
        runCommand(cmd,VideoedFile,totalDuration);
    }

    @Override
    public void onBackPressed() {

    }
    public void runCommand(String cmd[], File file, long totalDuration) {

        // totalDuration is passed in seconds, together with the arguments and the output file.
        Thread treadCheck = new Thread(new VidToAudioTask(this,totalDuration,cmd,file));
        treadCheck.start();
    }


}
