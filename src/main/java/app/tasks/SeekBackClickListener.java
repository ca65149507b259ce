/*
 * Handles the seek-back button on the crop screen. While audio plays, it moves playback 5000 ms
 * earlier. When nothing plays, it moves focus to the start marker, so the same button serves both
 * modes.
 */
package app.tasks;

import android.view.View;

import zalvetra.activity.Crop_audio_activity;

public class SeekBackClickListener implements View.OnClickListener {
    public final Crop_audio_activity activity;

    public SeekBackClickListener(Crop_audio_activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (Crop_audio_activity.isPlayingOf(this.activity)) {
            // jump back 5 seconds, but not before the start of the playback range
            int position = Crop_audio_activity.getPlayer(this.activity).getCurrentPosition() - 5000;
            // Example: at 3200 ms with a range starting at 1000 ms, 3200 - 5000 = -1800, which is
            // raised to 1000.
            if (position < Crop_audio_activity.getPlayStartMs(this.activity)) {
                position = Crop_audio_activity.getPlayStartMs(this.activity);
            }
            Crop_audio_activity.getPlayer(this.activity).seekTo(position);
            return;
        }
        // Focus is requested before markerFocus is told about the same marker.
        Crop_audio_activity.getStartMarker(this.activity).requestFocus();
        this.activity.markerFocus(Crop_audio_activity.getStartMarker(this.activity));
    }
}
