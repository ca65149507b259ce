/*
 * Posted to the UI thread to set the save progress bar and its text back to 0, reaching them
 * through the ProcessVoiceChanger held by the callback.
 */
package app.tasks;

public class ResetProgressTask implements Runnable {
    public final SaveFileCallback callback;

    public ResetProgressTask(SaveFileCallback m) {
        callback = m;
    }

    @Override
    public void run() {
        callback.changer.progressBar.setProgress(0);
        callback.changer.progressText.setText("0");
    }
}
