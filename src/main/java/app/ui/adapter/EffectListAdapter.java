/*
 * Backs the effects screen's list. It hands the context and list to BaseRecyclerAdapter, which
 * does the inflating and binding, and keeps the EffectsActivity so binding can ask it for the
 * selected effect. EffectViewHolder looks up the icon, name and selection-mark views once per
 * inflated row.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.voicechanger.audiovideomixer.audioeffect.R;

import java.util.ArrayList;

import app.model.EffectItem;

import zalvetra.activity.EffectsActivity;

public class EffectListAdapter extends BaseRecyclerAdapter<EffectItem> {
    public EffectsActivity activity;

    static class EffectViewHolder extends BaseViewHolder {
        public ImageView iconView;
        public TextView nameView;
        public ImageView selectedView;

        public EffectViewHolder(View view) {
            super(view);
            iconView = (ImageView) view.findViewById(R.id.icon);
            nameView = (TextView) view.findViewById(R.id.txtName);
            selectedView = (ImageView) view.findViewById(R.id.imgSelected);
            RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.rl_icon);
            RelativeLayout relativeLayout2 = (RelativeLayout) view.findViewById(R.id.relMain);
        }
    }

    public EffectListAdapter(EffectsActivity activity, ArrayList<EffectItem> list) {
        super(activity, list);
        // Kept apart from context as the typed activity that binding calls getSelectedEffect on.
        this.activity = activity;
    }

}
