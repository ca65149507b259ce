/*
 * Opens a time dialog with no title bar, filled from the activity's end-time text. On OK it parses
 * the four fields with parseTimestampOf and converts the time to waveform pixels. If the result
 * does not exceed getMaxPos, it moves the selection so it ends there while keeping its length.
 * Cancel only cancels the dialog.
 */
package app.tasks;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.voicechanger.audiovideomixer.audioeffect.R;

import zalvetra.activity.Crop_audio_activity;

public class EndTimePickerListener implements View.OnClickListener {
    public final Crop_audio_activity activity;

    public EndTimePickerListener(Crop_audio_activity crop_audio_activity) {
        this.activity = crop_audio_activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Dialog dialog = new Dialog(this.activity.context);
        // The feature must be requested before setContentView.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Only the layout's own background shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.timepicker);
        // The text is read as hours:minutes:seconds:millis. For example, "00:01:30:250" fills the
        // fields with 00, 01, 30 and 250.
        String[] split = Crop_audio_activity.getEndText(this.activity).getText().toString().split(":");
        EditText hourText = dialog.findViewById(R.id.hour);
        hourText.setText(split[0]);
        EditText minutesText = dialog.findViewById(R.id.minutes);
        minutesText.setText(split[1]);
        EditText secondsText = dialog.findViewById(R.id.seconds);
        secondsText.setText(split[2]);
        EditText millisText = dialog.findViewById(R.id.miliseconds);
        millisText.setText(split[3]);
        TextView okButton = dialog.findViewById(R.id.pick_ok);
        TextView cancelButton = dialog.findViewById(R.id.pick_cancel);
        ((TextView) dialog.findViewById(R.id.picker_title)).setText("Enter End Time");
        okButton.setOnClickListener(okView -> {
            long maxPos;
            // Pixels, not milliseconds, are compared with maxPos and stored as endPos. The double
            // is cut to an int when it is stored.
            double endTime = Crop_audio_activity.getWaveform(this.activity).millisecsToPixels(Crop_audio_activity.parseTimestampOf(this.activity, hourText.getText().toString(), minutesText.getText().toString(), secondsText.getText().toString(), millisText.getText().toString()));
            try {
                // If reading fails, maxPos is 0, and any end above 0 pixels is refused below.
                maxPos = Crop_audio_activity.getMaxPos(this.activity);
            } catch (Exception e) {
                e.printStackTrace();
                maxPos = 0L;
            }
            if (endTime > maxPos) {
                Toast.makeText(this.activity.context, "End Time is larger than Audio length. Please check & correct.", Toast.LENGTH_SHORT).show();
                return;
            }
            // The length is taken before endPos moves. Start 100 and end 300 give 200, so a new
            // end of 500 yields start 300.
            int selectionLength = Crop_audio_activity.getEndPos(this.activity) - Crop_audio_activity.getStartPos(this.activity);
            Crop_audio_activity.setEndPos(this.activity, (int) endTime);
            Crop_audio_activity.setStartPos(this.activity, Crop_audio_activity.getEndPos(this.activity) - selectionLength);
            // End 150 with length 200 gives start -50. It is clamped to 0, which shrinks the
            // selection to 150.
            if (Crop_audio_activity.getStartPos(this.activity) < 0) {
                Crop_audio_activity.setStartPos(this.activity, 0);
            }
            Crop_audio_activity.updateViewsOf(this.activity);
            dialog.dismiss();
        });
        cancelButton.setOnClickListener(cancelView -> dialog.cancel());
        dialog.show();
    }
}
