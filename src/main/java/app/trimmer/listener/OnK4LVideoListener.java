package app.trimmer.listener;

/**
 * Told when the video trimmer has its video ready and waits for the user.
 */
public interface OnK4LVideoListener {
    void onTrimmerIdle();
}
