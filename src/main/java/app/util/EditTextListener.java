/*
 * Callback that receives an EditTextBackEvent and the text entered into it.
 */
package app.util;

import zalvetra.util.EditTextBackEvent;

public interface EditTextListener {
    void onTextEntered(EditTextBackEvent editText, String enteredText);
}
