/*
 * Handles the seek-forward button on the crop screen. While audio plays, it moves playback 5000 ms
 * later. When nothing plays, it moves focus to the end marker, so the same button serves both
 * modes.
 */
package app.tasks;

import android.view.View;

import zalvetra.activity.Crop_audio_activity;

public class SeekForwardClickListener implements View.OnClickListener {
    public final Crop_audio_activity activity;

    public SeekForwardClickListener(Crop_audio_activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (Crop_audio_activity.isPlayingOf(this.activity)) {
            // jump forward 5 seconds, but not past the end of the playback range
            int position = Crop_audio_activity.getPlayer(this.activity).getCurrentPosition() + 5000;
            // Example: at 58000 ms with a range ending at 60000 ms, 58000 + 5000 = 63000, which is
            // lowered to 60000.
            if (position > Crop_audio_activity.getPlayEndMs(this.activity)) {
                position = Crop_audio_activity.getPlayEndMs(this.activity);
            }
            Crop_audio_activity.getPlayer(this.activity).seekTo(position);
            return;
        }
        // Focus is requested before markerFocus is told about the same marker.
        Crop_audio_activity.getEndMarker(this.activity).requestFocus();
        this.activity.markerFocus(Crop_audio_activity.getEndMarker(this.activity));
    }
}
