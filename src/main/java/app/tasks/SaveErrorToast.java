/*
 * Shows a save-failure toast on the changer screen of the given SaveFileCallback.
 */
package app.tasks;

import android.widget.Toast;

import com.voicechanger.audiovideomixer.audioeffect.R;

public class SaveErrorToast implements Runnable {
    public final SaveFileCallback task;
    public final String message;

    public SaveErrorToast(SaveFileCallback task, String message) {
        this.task = task;
        this.message = message;
    }

    @Override
    public void run() {
        Toast toast;
        // Only the exact message "No space left on device" is shown as is. Any other message, or
        // null, falls back to the generic save-error string resource.
        if (this.message != null && this.message.equals("No space left on device")) {
            toast = Toast.makeText(this.task.changer, this.message, Toast.LENGTH_SHORT);
        } else {
            toast = Toast.makeText(this.task.changer, R.string.toast_save_file_error, Toast.LENGTH_SHORT);
        }
        toast.show();
    }
}
