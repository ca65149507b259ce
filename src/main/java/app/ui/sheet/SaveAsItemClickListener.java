/*
 * Handles a tap on a "Save as" row. It dismisses the sheet, then passes the row's tag to the
 * static listener once and clears it, so later taps reach no listener until one is set again.
 */
package app.ui.sheet;

import android.view.View;

public class SaveAsItemClickListener implements View.OnClickListener {
    public final SaveAsBottomSheet dialog;

    public SaveAsItemClickListener(SaveAsBottomSheet saveAsBottomSheet) {
        this.dialog = saveAsBottomSheet;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        Integer num = (Integer) view.getTag();
        if (SaveAsBottomSheet.listener != null) {
            SaveAsBottomSheet.listener.onItemSelected(num);
            SaveAsBottomSheet.listener = null;
        }
    }
}
