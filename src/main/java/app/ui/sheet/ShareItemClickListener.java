/*
 * Handles a tap on a share sheet row. It reads the row's integer tag and dismisses the sheet
 * unless the tag is 3 and settings cannot be written. It then reports the tag to the static
 * listener if one is set.
 */
package app.ui.sheet;

import android.view.View;

public class ShareItemClickListener implements View.OnClickListener {
    public final ShareBottomSheet dialog;

    public ShareItemClickListener(ShareBottomSheet shareBottomSheet) {
        this.dialog = shareBottomSheet;
    }

    @Override
    public void onClick(View view) {
        Integer num = (Integer) view.getTag();
        // the "save as" entry keeps the sheet open until settings may be written
        if (num.intValue() != 3 || dialog.canWriteSettings()) {
            dialog.dismiss();
        }
        ShareBottomSheet.OnItemSelectedListener listener = ShareBottomSheet.listener;
        if (listener != null) {
            listener.onItemSelected(num);
        }

    }
}
