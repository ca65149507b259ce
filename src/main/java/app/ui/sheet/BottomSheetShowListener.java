/*
 * Runs when a share sheet appears. It finds the sheet's container, sets its peek height to the
 * container's measured height so the collapsed state shows the whole sheet, and asks the
 * coordinator's parent to lay out again.
 */
package app.ui.sheet;

import android.content.DialogInterface;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.voicechanger.audiovideomixer.audioeffect.R;

public class BottomSheetShowListener implements DialogInterface.OnShowListener {

    public BottomSheetShowListener(ShareBottomSheet shareBottomSheet) {

    }

    @Override
    public void onShow(DialogInterface dialogInterface) {

        // Any failure, such as a missing view or a parent of another type, is caught, and the
        // sheet keeps its default peek height.
        try {
            FrameLayout frameLayout = (FrameLayout) ((BottomSheetDialog) dialogInterface).getDelegate().findViewById(R.id.design_bottom_sheet);
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) frameLayout.getParent();
            BottomSheetBehavior.from(frameLayout).setPeekHeight(frameLayout.getHeight());
            coordinatorLayout.getParent().requestLayout();
        } catch (Exception unused) {
        }
    }
}
