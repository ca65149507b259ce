package app.ui.sheet;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.voicechanger.audiovideomixer.audioeffect.R;

/**
 * Bottom sheet of file actions. The chosen row id goes to the static listener, which stays set
 * across sheet instances.
 */
public class ShareBottomSheet extends BaseSheetDialog {
    public static OnItemSelectedListener listener;
    public String titleText;



    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {

        getDialog().setOnShowListener(new BottomSheetShowListener(this));

        return null;
    }

    @Override
    public void setupDialog(Dialog dialog, int i) {
        super.setupDialog(dialog, i);
        View inflate = this.activity.getLayoutInflater().inflate(R.layout.media_dialog_bottom_sheet, null, false);
        dialog.setContentView(inflate);
        this.contentLayout = (LinearLayout) inflate.findViewById(R.id.contentPanel);
        TextView textView = (TextView) inflate.findViewById(R.id.title);
        // The title is read under the key "android.intent.extra.TEXT". If there is no such entry,
        // the text is null and the title view shows nothing.
        this.titleText = getArguments().getString("android.intent.extra.TEXT");
        textView.setText(this.titleText);
        // These are parallel arrays: row n uses icon iArr[n], label iArr2[n] and id iArr3[n]. The
        // loop runs over iArr, so only ids 0 to 4 are used. Reordering one array needs the same
        // change in the others.
        int[] iArr = {R.drawable.ic_share, R.drawable.ic_edit_black_24dp, R.drawable.ic_delete_forever_black_24dp,
                R.drawable.ic_music_video_black_24dp, R.drawable.ic_format_list_bulleted_black_24dp};
        int[] iArr2 = {R.string.label_share_file, R.string.label_rename_file, R.string.label_delete_file,
                R.string.label_save_as, R.string.label_view_properties};
        int[] iArr3 = {0, 1, 2, 3, 4, 5};
        for (int i2 = 0; i2 < iArr.length; i2++) {
            if (this.titleText == null || iArr3[i2] != 5) {
                View inflate2 = this.activity.getLayoutInflater().inflate(R.layout.select_bottom_sheet_item, this.contentLayout, false);
                TextView textView2 = (TextView) inflate2.findViewById(R.id.title);
                ((ImageView) inflate2.findViewById(R.id.icon)).setImageResource(iArr[i2]);
                textView2.setText(this.activity.getString(iArr2[i2]));
                inflate2.setTag(Integer.valueOf(iArr3[i2]));
                inflate2.setOnClickListener(new ShareItemClickListener(this));
                this.contentLayout.addView(inflate2);
            }
        }
    }

    /**
     * Tells whether this app may modify system settings; Settings.System.canWrite needs API 23 or
     * later. ShareItemClickListener checks it for the save-as row.
     */
    public boolean canWriteSettings() {
        int sdkInt = Build.VERSION.SDK_INT;
        return Settings.System.canWrite(this.activity);
    }


    public interface OnItemSelectedListener {
        void onItemSelected(int i);
    }
}
