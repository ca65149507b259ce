/*
 * Runnable that holds an effects activity, a numeric code and a message, and shows the code and
 * message together as one short toast when run.
 */
package app.tasks;

import android.widget.Toast;

import zalvetra.activity.EffectsActivity;

public class EffectErrorToastTask implements Runnable {
    public final EffectsActivity activity;

    public final int code;

    public final String message;

    public EffectErrorToastTask(EffectsActivity effectsActivity, int code, String message) {
        this.activity = effectsActivity;
        this.code = code;
        this.message = message;
    }

    @Override // java.lang.Runnable
    public void run() {
        // For example, code 3 with message "fail" shows "(3): fail".
        EffectsActivity effectsActivity = this.activity;
        // The code is put inside parentheses, followed by ": " and the message.
        Toast.makeText(effectsActivity, new StringBuilder("(").append(this.code).append("): ").append(this.message).toString(), Toast.LENGTH_SHORT).show();
    }
}
