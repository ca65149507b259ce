/*
 * Shows a "Save as" sheet with three rows: ringtone, alarm and notification. Each row is tagged
 * with its index 0, 1 or 2. Tapping a row dismisses the sheet and reports that index to the static
 * listener.
 */
package app.ui.sheet;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.voicechanger.audiovideomixer.audioeffect.R;

public class SaveAsBottomSheet extends BaseSheetDialog {
    /**
     * Static, so it is shared by every instance and must be set before a row is tapped.
     * SaveAsItemClickListener sets it to null after one call.
     */
    public static OnItemSelectedListener listener;



    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View sheet = this.activity.getLayoutInflater().inflate(R.layout.media_dialog_bottom_sheet, null);
        dialog.setContentView(sheet);
        TextView textView = sheet.findViewById(R.id.title);
        this.contentLayout = sheet.findViewById(R.id.contentPanel);
        textView.setText(R.string.label_save_as);
        // These arrays run in parallel: row n uses icons[n], labels[n] and tag ids[n].
        int[] icons = {R.drawable.ic_phone_in_talk_black_24dp, R.drawable.ic_alarm_black_24dp, R.drawable.ic_notifications_black_24dp};
        int[] labels = {R.string.action_save_as_ringtone, R.string.action_save_as_alarm, R.string.action_save_as_notification};
        int[] ids = {0, 1, 2};
        LayoutInflater layoutInflater = this.activity.getLayoutInflater();
        for (int i = 0; i < icons.length; i++) {
            View row = layoutInflater.inflate(R.layout.select_bottom_sheet_item, this.contentLayout, false);
            TextView rowTitle = row.findViewById(R.id.title);
            ((ImageView) row.findViewById(R.id.icon)).setImageResource(icons[i]);
            rowTitle.setText(this.activity.getString(labels[i]));
            row.setTag(ids[i]);
            row.setOnClickListener(new SaveAsItemClickListener(this));
            this.contentLayout.addView(row);
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int i);
    }
}
