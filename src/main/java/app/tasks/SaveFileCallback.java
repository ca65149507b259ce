/*
 * Receives save events from the media player library and forwards them to ProcessVoiceChanger.
 * Progress and errors are posted to the UI thread as runnables. On completion, the progress is
 * reset and the saved file is converted into a file in AppUtils.storageFolder.
 */
package app.tasks;

import android.util.Log;

import com.zallatix.mediaplayer.listeners.OnSaveFileListener;

import app.util.AppUtils;

import java.io.File;
import java.io.IOException;

import zalvetra.activity.ProcessVoiceChanger;

public class SaveFileCallback implements OnSaveFileListener {
    public final ProcessVoiceChanger.SaveVoiceTask task;
    public final ProcessVoiceChanger changer;

    public SaveFileCallback(ProcessVoiceChanger.SaveVoiceTask s, ProcessVoiceChanger m) {
        this.task = s;
        this.changer = m;
    }

    @Override
    public void onError(final String msg) {
        ProcessVoiceChanger.activity.runOnUiThread(new SaveErrorToast(this, msg));
    }

    @Override
    public void onCompletion(String filePath) throws IOException {
        ProcessVoiceChanger.activity.runOnUiThread(new ResetProgressTask(this));

        if (!AppUtils.storageFolder.exists()) {
            // mkdirs also creates any missing parent folders of the storage folder.
            AppUtils.storageFolder.mkdirs();
        }
        Log.e("Adjaskdljsakda", " === called");
        // The output keeps the saved file's name with every ".wav" replaced by ".mp3". For
        // example, voice_1.wav becomes voice_1.mp3. A name without ".wav" is used unchanged.
        File file = new File(AppUtils.storageFolder, this.task.outputFile.getName().replace(".wav", ".mp3"));
        ProcessVoiceChanger.convert(changer, this.task.outputFile, file);
    }

    @Override
    public void onProgress(int progress) {

        ProcessVoiceChanger.activity.runOnUiThread(new VidProgressRunnable(this, progress));
    }


}
