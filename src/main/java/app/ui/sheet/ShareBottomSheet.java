/*
 * Shows a file-actions sheet titled with the text passed in its arguments, with rows for share,
 * rename, delete, save as and view properties. setupDialog builds the rows, and onCreateView
 * registers a show listener that expands the sheet. Taps go to ShareItemClickListener, which
 * reports the tag to the static listener. canWriteSettings lets that click handler keep the sheet
 * open for "save as" while system settings cannot be written.
 */
package app.ui.sheet;

import android.app.Dialog;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.voicechanger.audiovideomixer.audioeffect.R;

public class ShareBottomSheet extends BaseSheetDialog {
    /**
     * Static and shared by every instance. Unlike the listener in SaveAsBottomSheet, it is not
     * cleared after a tap.
     */
    public static OnItemSelectedListener listener;
    public String titleText;



    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {

        // Returning null hands no view to the fragment, so the content set in setupDialog stays.
        getDialog().setOnShowListener(new BottomSheetShowListener(this));

        return null;
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View sheet = this.activity.getLayoutInflater().inflate(R.layout.media_dialog_bottom_sheet, null, false);
        dialog.setContentView(sheet);
        this.contentLayout = sheet.findViewById(R.id.contentPanel);
        TextView textView = sheet.findViewById(R.id.title);
        // The title is read from the arguments under "android.intent.extra.TEXT", so the arguments
        // must be set before the sheet is shown.
        this.titleText = getArguments().getString("android.intent.extra.TEXT");
        textView.setText(this.titleText);
        // These are parallel arrays: row n uses icon icons[n], label labels[n] and id ids[n]. The
        // loop runs over icons, so only ids 0 to 4 are used. Reordering one array needs the same
        // change in the others.
        int[] icons = {R.drawable.ic_share, R.drawable.ic_edit_black_24dp, R.drawable.ic_delete_forever_black_24dp,
                R.drawable.ic_music_video_black_24dp, R.drawable.ic_format_list_bulleted_black_24dp};
        int[] labels = {R.string.label_share_file, R.string.label_rename_file, R.string.label_delete_file,
                R.string.label_save_as, R.string.label_view_properties};
        int[] ids = {0, 1, 2, 3, 4, 5};
        for (int i = 0; i < icons.length; i++) {
            if (this.titleText == null || ids[i] != 5) {
                View row = this.activity.getLayoutInflater().inflate(R.layout.select_bottom_sheet_item, this.contentLayout, false);
                TextView rowTitle = row.findViewById(R.id.title);
                ((ImageView) row.findViewById(R.id.icon)).setImageResource(icons[i]);
                rowTitle.setText(this.activity.getString(labels[i]));
                row.setTag(ids[i]);
                row.setOnClickListener(new ShareItemClickListener(this));
                this.contentLayout.addView(row);
            }
        }
    }

    public boolean canWriteSettings() {
        // True when the app may modify system settings. ShareItemClickListener uses it to decide
        // whether a "save as" tap closes the sheet.
        return Settings.System.canWrite(this.activity);
    }


    public interface OnItemSelectedListener {
        void onItemSelected(int i);
    }
}
