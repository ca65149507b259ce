/*
 * Base for the app's bottom sheets. onCreateDialog builds a BottomSheetDialog with the fragment's
 * theme, and onCreate stores the host activity. setupDialog applies title and input settings for
 * the dialog style and asks the window to draw system bar backgrounds. Subclasses override
 * setupDialog, call this version first, then inflate their layout with activity and fill
 * contentLayout with rows.
 */
package app.ui.sheet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public abstract class BaseSheetDialog extends AppCompatDialogFragment {
    /**
     * Subclasses fill this with one row per sheet entry.
     */
    public LinearLayout contentLayout;
    /**
     * Set in onCreate. The fragment calls setupDialog after onCreate, so subclasses can inflate
     * from it there.
     */
    public FragmentActivity activity;

    public BaseSheetDialog() {
    }

    /**
     * Both dialog kinds are handled the same way. STYLE_NO_TITLE and STYLE_NO_FRAME only request
     * FEATURE_NO_TITLE, and STYLE_NO_INPUT also makes the window unfocusable and untouchable first.
     * Every window gets the bar flag below.
     */
    @Override
    @SuppressLint({"RestrictedApi"})
    public void setupDialog(Dialog dialog, int style) {
        if (dialog instanceof AppCompatDialog) {
            AppCompatDialog appCompatDialog = (AppCompatDialog) dialog;
            if (style == STYLE_NO_TITLE || style == STYLE_NO_FRAME) {
                appCompatDialog.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
            } else if (style == STYLE_NO_INPUT) {
                dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                appCompatDialog.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
            }
        } else if (style == STYLE_NO_TITLE || style == STYLE_NO_FRAME) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        } else if (style == STYLE_NO_INPUT) {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        Window window = dialog.getWindow();
        // A dialog without a window is skipped. If adding the flag throws, the exception is
        // dropped and setup ends normally.
        if (window != null) {
            try {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            } catch (Exception unused) {
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.activity = getActivity();
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        return new BottomSheetDialog(getContext(), getTheme());
    }
}
