/*
 * Shows a video trimmer for the path passed in the VideoPath extra, measuring the video's length
 * with a MediaPlayer before handing it to the trimmer view. Save and back taps go to separate
 * listener objects. Trimmer idle and error callbacks run their follow-up tasks on the UI thread.
 */
package zalvetra.activity;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.voicechanger.audiovideomixer.audioeffect.R;

import app.tasks.TrimmerBackClickListener;
import app.tasks.TrimmerIdleTask;
import app.tasks.TrimmerIdleTaskB;
import app.tasks.TrimmerNextClickListener;
import app.trimmer.listener.OnK4LVideoListener;
import app.trimmer.listener.OnTrimVideoListener;

import java.io.File;

import zalvetra.new_trimmer.K4LVideoTrimmer;

public class main_trimmer2_activity extends AppCompatActivity implements OnTrimVideoListener, OnK4LVideoListener {
    public K4LVideoTrimmer trimmer;
    public String videoPath;
    public Context context;
    public int videoDuration;
    public ImageView backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_trimmer2_activity);
        this.context = this;
        videoPath = getIntent().getStringExtra("VideoPath");
        trimmer = (K4LVideoTrimmer) findViewById(R.id.timeLine);
        backButton = findViewById(R.id.btnBack);

        TextView txtSave = findViewById(R.id.txtsave);
        txtSave.setOnClickListener(new TrimmerNextClickListener(this,txtSave));
        backButton.setOnClickListener(new TrimmerBackClickListener(this));


        if (trimmer != null) {
            if (videoPath != null) {
                // Duration is kept in whole seconds by integer division, so 65432 ms gives 65, and
                // the player is released right away. If create returns null, videoDuration stays
                // 0.
                MediaPlayer mediaPlayer = MediaPlayer.create(context,Uri.fromFile(new File(videoPath)));
                if (mediaPlayer != null){
                    videoDuration = (mediaPlayer.getDuration()/1000);
                    mediaPlayer.release();
                }

                // The maximum is two seconds above the length, so 65 gives 67 and a failed read
                // gives 2.
                trimmer.setMaxDuration(videoDuration + 2);
                trimmer.setOnTrimVideoListener(this);
                trimmer.setOnK4LVideoListener(this);
                trimmer.setVideo(Uri.parse(videoPath),videoDuration);
            }
        }


    }

    @Override
    public void onTrimmerIdle() {
        // runOnUiThread runs the task at once when called on the main thread and posts it
        // otherwise.
        runOnUiThread(new TrimmerIdleTaskB(this));
    }

    public static K4LVideoTrimmer getTrimmer(main_trimmer2_activity s2) {
        return s2.trimmer;
    }


    @Override
    public void onDestroy() {
        trimmer.release();
        super.onDestroy();
    }

    @Override
    public void onError(String message) {
        // The toast is shown first, then the error path runs TrimmerIdleTask on the UI thread.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        runOnUiThread(new TrimmerIdleTask(this));
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("VideoView", "In on pause");
    }

    @Override
    public void onBackPressed() {
        // Releases the trimmer before the activity finishes, then plays the slide-back animation.
        trimmer.release();
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
