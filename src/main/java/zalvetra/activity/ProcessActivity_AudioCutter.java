/*
 * Cuts a section out of an audio file into an .mp3 named from the "audio_outputname" extra in the
 * app storage folder. It builds an ffmpeg-style argument list from the start and end extras, given
 * in milliseconds, and AudioCutRunnable runs it on a new thread. Back presses are ignored while
 * this screen is open.
 */
package zalvetra.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.voicechanger.audiovideomixer.audioeffect.R;

import app.tasks.AudioCutRunnable;
import app.util.NativeAdHelper;
import app.util.AppUtils;

import java.io.File;

public class ProcessActivity_AudioCutter extends AppCompatActivity {
    public Dialog dialog = null;
    public Context mContext;
    public long totalDuration;
    public TextView txtAmount;
    public ProgressBar progressbar;
    public String outputname;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_process_cutter);
        mContext = this;
        txtAmount = (TextView) findViewById(R.id.tv_textprogress);
        progressbar = (ProgressBar) findViewById(R.id.progressBar1);
        NativeAdHelper.showInterstitialAd(this, false);
        NativeAdHelper.loadNativeAd(this, findViewById(R.id.ll_main), true);
        Intent intent = getIntent();
        String startTime;
        String endTime;
        String videoPath = intent.getExtras().getString("Video_Path");
        startTime = intent.getExtras().getString("audio_start");
        endTime = intent.getExtras().getString("audio_end");
        outputname = intent.getExtras().getString("audio_outputname");
        File dir = new File(AppUtils.storageFolder.getAbsolutePath());
        if (!dir.exists()) {
            dir.mkdir();
            dir.mkdirs();
        }
        File VideoedFile = new File(dir, outputname + ".mp3");
        // Example: a start of 5000 and an end of 65500 give 60500 ms, which becomes 60 seconds
        // after integer division, so parts of a second are dropped.
        totalDuration=Long.parseLong(endTime) - Long.parseLong(startTime);
        totalDuration/=1000;
        Log.e("adasjkdhsajkdas"," ==== "+totalDuration);
        // -ss comes before -i, so ffmpeg seeks in the input to the start time in whole seconds
        // (5000 ms gives 5), and -t limits the output to totalDuration seconds. -y overwrites an
        // existing file with the same name.
        String cmd[] = new String[]{"-ss", "" + (Long.parseLong(startTime) / 1000), "-y", "-i", videoPath, "-t", "" + totalDuration, "-vcodec", "copy", "-preset", "ultrafast", VideoedFile.getAbsolutePath()};
        runCommand(cmd, VideoedFile);
    }


    /**
     * Left empty so that back cannot leave while the cut is running.
     */
    @Override
    public void onBackPressed() {

    }

    public void runCommand(String[] cmd, File file) {

        // The runnable receives this activity, the arguments and the output file, and the work
        // runs off the main thread.
        Thread treadCheck = new Thread(new AudioCutRunnable(this,cmd,file));
        treadCheck.start();
    }
}
