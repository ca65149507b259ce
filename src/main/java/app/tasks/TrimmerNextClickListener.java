/*
 * Click listener for the trimmer's next button. It plays a press animation and starts
 * ProcessActivity_VidToAudio with the video path and the trimmer's start and end as string extras.
 * It then closes the video tab screen if one is held, finishes this activity and releases the
 * trimmer last.
 */
package app.tasks;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.voicechanger.audiovideomixer.audioeffect.R;

import app.util.AppUtils;

import zalvetra.activity.ProcessActivity_VidToAudio;
import zalvetra.activity.SelectVideoTabActivity;
import zalvetra.activity.main_trimmer2_activity;
import zalvetra.new_trimmer.K4LVideoTrimmer;

public class TrimmerNextClickListener implements View.OnClickListener {
    public final main_trimmer2_activity activity;

    public final TextView button;

    public TrimmerNextClickListener(main_trimmer2_activity main_trimmer2_activity, TextView textView) {
        this.activity = main_trimmer2_activity;
        this.button = textView;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        AppUtils.pressAnimation(this.button);
        Intent intent = new Intent(this.activity.context, ProcessActivity_VidToAudio.class);
        intent.putExtra("Video_Path", this.activity.videoPath);
        // startPosition and endPosition are static fields of K4LVideoTrimmer. "" + value turns
        // each into a string, so 1500 becomes "1500".
        main_trimmer2_activity.getTrimmer(this.activity);
        intent.putExtra("Video_start", "" + K4LVideoTrimmer.startPosition);
        main_trimmer2_activity.getTrimmer(this.activity);
        intent.putExtra("Video_end", "" + K4LVideoTrimmer.endPosition);
        this.activity.startActivity(intent);
        this.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        // The tab screen is finished only if the static reference holds one.
        if (SelectVideoTabActivity.activity != null) {
            SelectVideoTabActivity.activity.finish();
        }
        this.activity.finish();
        main_trimmer2_activity.getTrimmer(this.activity).release();
    }
}
