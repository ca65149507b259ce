/*
 * Opens MyCreationActivity from StartFragment's recordings button. It first plays the press
 * animation on that button, then applies the same right-to-left slide used by the other menu
 * entries.
 */
package app.media.pick;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import app.util.AppUtils;

import com.voicechanger.audiovideomixer.audioeffect.R;

import zalvetra.activity.MyCreationActivity;

public class MyCreationsClickListener implements View.OnClickListener{
    public final StartFragment owner;
    public final LinearLayout layout;

    public MyCreationsClickListener(StartFragment owner, LinearLayout linearLayout) {
        this.owner = owner;
        this.layout = linearLayout;
    }

    @Override
    public void onClick(View v) {
        AppUtils.pressAnimation(layout);
        Intent intent = new Intent(owner.getActivity(), MyCreationActivity.class);
        owner.startActivity(intent);
        owner.getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
