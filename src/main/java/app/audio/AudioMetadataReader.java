package app.audio;

import android.content.Context;
import android.media.MediaMetadataRetriever;

import java.io.File;

/**
 * Reads an audio file's title and artist tags. A file without a title tag is titled by its name
 * without the extension.
 */
public class AudioMetadataReader {
    public String title;
    public String artist;

    public AudioMetadataReader(Context context, String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            title = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
            artist = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        if (title == null || title.isEmpty()) {
            String name = new File(path).getName();
            int dot = name.lastIndexOf('.');
            title = dot > 0 ? name.substring(0, dot) : name;
        }
    }
}
