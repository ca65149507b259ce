package app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import c.f.b.b.e.a.PV;

import com.voicechanger.audiovideomixer.audioeffect.R;

import java.util.ArrayList;

import app.model.EffectItem;

import zalvetra.activity.EffectsActivity;

/**
 * Effect list. Binding happens in BaseRecyclerAdapter, which casts itself to this class, so this
 * is the only subclass it can bind.
 */
public class EffectListAdapter extends BaseRecyclerAdapter<EffectItem> {
    public EffectsActivity activity;

    static class EffectViewHolder extends BaseViewHolder {
        public ImageView iconView;
        public TextView nameView;
        public ImageView selectedView;

        /**
         * Holds the icon, name and check-mark views that onBindViewHolder fills in.
         */
        public EffectViewHolder(View view) {
            super(view);
            iconView = (ImageView) PV.a(view, R.id.icon);
            nameView = (TextView) PV.a(view, R.id.txtName);
            selectedView = (ImageView) PV.a(view, R.id.imgSelected);
            RelativeLayout relativeLayout = (RelativeLayout) PV.a(view, R.id.rl_icon);
            RelativeLayout relativeLayout2 = (RelativeLayout) PV.a(view, R.id.relMain);
        }
    }

    public EffectListAdapter(EffectsActivity activity, ArrayList<EffectItem> list) {
        super(activity, list);
        this.activity = activity;
    }

}
