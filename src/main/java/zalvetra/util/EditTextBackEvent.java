/*
 * An edit text that passes its current text to a listener when the back key is released, before
 * the input method handles the key, then lets the usual back handling go on.
 */
package zalvetra.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

import app.util.EditTextListener;

/**
 * An edit text that tells its listener when the keyboard's back key closes the keyboard.
 */
public class EditTextBackEvent extends AppCompatEditText {
    private EditTextListener listener;

    public EditTextBackEvent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnEditTextImeBackListener(EditTextListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only ACTION_UP counts, so one press gives one call rather than two, one for down and one
        // for up.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && listener != null) {
            listener.onTextEntered(this, getText().toString());
        }
        // Always defers to the superclass, so the default back handling still runs after the
        // listener.
        return super.onKeyPreIme(keyCode, event);
    }
}
