package app.trimmer.listener;

/**
 * Told when the video trimmer cannot show the video.
 */
public interface OnTrimVideoListener {
    void onError(String message);
}
