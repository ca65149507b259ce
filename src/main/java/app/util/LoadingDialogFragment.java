/*
 * DialogFragment whose dialog has no title bar and a transparent window background, and shows the
 * dialog_loading layout at full width and wrap-content height. Its R.id.text view is set to
 * "Loading Ad...". NativeAdHelper shows it, not cancelable, while it waits to call
 * interstitialAd.a.c().
 */
package app.util;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.voicechanger.audiovideomixer.audioeffect.R;

import java.util.Objects;

public class LoadingDialogFragment extends DialogFragment {
    public Dialog loadingDialog;
    public TextView messageText;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        loadingDialog = super.onCreateDialog(savedInstanceState);
        // requestFeature has to come before setContentView, as Android requires, and
        // requireNonNull fails at once if the dialog has no window.
        Objects.requireNonNull(loadingDialog.getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.setContentView(R.layout.dialog_loading);
        loadingDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        messageText = loadingDialog.findViewById(R.id.text);
        messageText.setText("Loading Ad...");
        return loadingDialog;
    }
}
