package app.ui.sheet;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.voicechanger.audiovideomixer.audioeffect.R;

/**
 * Offers ringtone, alarm and notification, which reach the static listener as ids 0, 1 and 2.
 */
public class SaveAsBottomSheet extends BaseSheetDialog {
    public static OnItemSelectedListener listener;



    @Override
    public void setupDialog(Dialog dialog, int i) {
        super.setupDialog(dialog, i);
        View inflate = this.activity.getLayoutInflater().inflate(R.layout.media_dialog_bottom_sheet, null);
        dialog.setContentView(inflate);
        TextView textView = (TextView) inflate.findViewById(R.id.title);
        this.contentLayout = (LinearLayout) inflate.findViewById(R.id.contentPanel);
        textView.setText(R.string.label_save_as);
        // These are parallel arrays: index n pairs an icon, a label and an id. Keep all three the
        // same length and in the same order.
        int[] iArr = {R.drawable.ic_phone_in_talk_black_24dp, R.drawable.ic_alarm_black_24dp, R.drawable.ic_notifications_black_24dp};
        int[] iArr2 = {R.string.action_save_as_ringtone, R.string.action_save_as_alarm, R.string.action_save_as_notification};
        int[] iArr3 = {0, 1, 2};
        LayoutInflater layoutInflater = this.activity.getLayoutInflater();
        for (int i2 = 0; i2 < iArr.length; i2++) {
            View inflate2 = layoutInflater.inflate(R.layout.select_bottom_sheet_item, this.contentLayout, false);
            TextView textView2 = (TextView) inflate2.findViewById(R.id.title);
            ((ImageView) inflate2.findViewById(R.id.icon)).setImageResource(iArr[i2]);
            textView2.setText(this.activity.getString(iArr2[i2]));
            inflate2.setTag(Integer.valueOf(iArr3[i2]));
            inflate2.setOnClickListener(new SaveAsItemClickListener(this));
            this.contentLayout.addView(inflate2);
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int i);
    }
}
