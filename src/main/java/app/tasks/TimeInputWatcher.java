/*
 * Keeps the crop selection in step with the typed start and end times. After each edit, whichever
 * time field has focus is read as seconds, converted to waveform pixels and stored as the start or
 * end position, and then the views are refreshed. The other two TextWatcher callbacks do nothing.
 */
package app.tasks;

import android.text.Editable;
import android.text.TextWatcher;

import zalvetra.activity.Crop_audio_activity;

public class TimeInputWatcher implements TextWatcher {
    public final Crop_audio_activity activity;

    public TimeInputWatcher(Crop_audio_activity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Only a field that has focus is read, so text changes in a field without focus leave the
        // positions untouched.
        if (Crop_audio_activity.getStartText(this.activity).hasFocus()) {
            try {
                // Example: typing 2.5 passes 2.5 seconds to secondsToPixels. Partial input such as
                // "." or "-" throws NumberFormatException, which is swallowed, so the previous
                // start position stays.
                Crop_audio_activity.setStartPos(this.activity, Crop_audio_activity.getWaveform(this.activity).secondsToPixels(Double.parseDouble(Crop_audio_activity.getStartText(this.activity).getText().toString())));
                Crop_audio_activity.updateViewsOf(this.activity);
            } catch (NumberFormatException e) {
            }
        }
        if (Crop_audio_activity.getEndText(this.activity).hasFocus()) {
            try {
                // As with the start field, unparsable text leaves the end position as it was and
                // skips the view refresh.
                Crop_audio_activity.setEndPos(this.activity, Crop_audio_activity.getWaveform(this.activity).secondsToPixels(Double.parseDouble(Crop_audio_activity.getEndText(this.activity).getText().toString())));
                Crop_audio_activity.updateViewsOf(this.activity);
            } catch (NumberFormatException e) {
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
