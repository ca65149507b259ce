/*
 * Draws each IconItem as an icon and a name in a layout the caller supplies. Both are tinted
 * orange for the row at Start1Activity.selectedIndex and gray for every other row. The context
 * must be an Activity, because its layout inflater is used.
 */
package app.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.voicechanger.audiovideomixer.audioeffect.R;

import app.model.IconItem;

import zalvetra.activity.Start1Activity;

public class IconTextArrayAdapter extends ArrayAdapter<IconItem> {
    public int layoutResource;
    public IconItem[] items = null;
    public Context context;

    public IconTextArrayAdapter(Context context, int i, IconItem[] items) {
        super(context, i, items);
        this.layoutResource = i;
        this.context = context;
        this.items = items;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        int color;
        // Each call inflates a fresh row, so the tint set below always starts from the layout's
        // defaults.
        View inflate = ((Activity) this.context).getLayoutInflater().inflate(this.layoutResource, viewGroup, false);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.imageViewIcon);
        TextView textView = (TextView) inflate.findViewById(R.id.textViewName);
        IconItem item = this.items[i];
        imageView.setImageResource(item.icon);
        textView.setText(item.name);
        // selectedIndex is a static value read at draw time. Example: with selectedIndex 2, row 2
        // is orange and rows 0, 1 and 3 are gray.
        if (Start1Activity.selectedIndex == i) {
            color = this.context.getColor(R.color.orange);
        } else {
            color = this.context.getColor(R.color.gray);
        }
        imageView.setColorFilter(color);
        textView.setTextColor(color);
        return inflate;
    }
}
