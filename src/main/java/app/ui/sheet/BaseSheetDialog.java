package app.ui.sheet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public abstract class BaseSheetDialog extends AppCompatDialogFragment {
    public LinearLayout contentLayout;
    public FragmentActivity activity;

    public BaseSheetDialog() {
    }

    /**
     * Both dialog kinds are handled the same way. Styles 1 and 2 only request feature 1, and style
     * 3 also adds flags 24 first. Every window gets the bar flag below.
     */
    @Override
    @SuppressLint({"RestrictedApi"})
    public void setupDialog(Dialog dialog, int i) {
        if (dialog instanceof AppCompatDialog) {
            AppCompatDialog zVar = (AppCompatDialog) dialog;
            if (i == 1 || i == 2) {
                zVar.supportRequestWindowFeature(1);
            } else if (i == 3) {
                dialog.getWindow().addFlags(24);
                zVar.supportRequestWindowFeature(1);
            }
        } else if (i == 1 || i == 2) {
            dialog.requestWindowFeature(1);
        } else if (i == 3) {
            dialog.getWindow().addFlags(24);
            dialog.requestWindowFeature(1);
        }
        Window window = dialog.getWindow();
        if (window != null) {
            try {
                int sdkInt = Build.VERSION.SDK_INT;
                // draws system bar backgrounds
                window.addFlags(Integer.MIN_VALUE);
            } catch (Exception unused) {
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // activity is assigned only here and is null until this runs.
        this.activity = getActivity();
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        return new BottomSheetDialog(getContext(), getTheme());
    }
}
