package device;

import android.media.MediaMetadataRetriever;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

/**
 * Part of the device stand-in: Robolectric's MediaMetadataRetriever, which also knows the
 * duration of every media file on the device, as ffprobe measures it.
 */
@Implements(MediaMetadataRetriever.class)
public class ShadowFfprobeRetriever extends ShadowMediaMetadataRetriever {
    @Override
    public void setDataSource(DataSource source) {
        int duration = Device.durationMs(Device.pathOf(source));
        if (duration >= 0) {
            addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(duration));
        }
        super.setDataSource(source);
    }
}
