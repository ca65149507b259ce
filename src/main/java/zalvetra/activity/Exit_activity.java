/*
 * Shows a list of other apps taken from SplashActivity.moreApps. One entry, picked at random, is
 * featured at the top with its icon, name, description and rating, and it opens its link when
 * tapped; the remaining entries fill a grid through AppListAdapter. onCreate sets immersive
 * full-screen flags before the base call, builds a GIF loader request from assets, then calls
 * loadApps, and onResume sets the same flags again. The adapter reaches the loader request through
 * the static getThumbnailRequest, so every row uses the same loader request.
 */
package zalvetra.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import com.voicechanger.audiovideomixer.audioeffect.R;

import app.tasks.ExitLinkClickListener;
import app.model.AppInfo;

import java.util.ArrayList;
import java.util.Random;

public class Exit_activity extends AppCompatActivity {
    /**
     * Built once in onCreate and used as the thumbnail of every loading placeholder; it stays null
     * if building it throws.
     */
    public RequestBuilder<Drawable> thumbnailRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Sticky immersive mode hides the status and navigation bars and lets them reappear only
        // briefly after a swipe from an edge.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LOW_PROFILE
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        );

        // From Android P onward the layout may extend into a display cutout on the short edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().getAttributes().layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit_activity);

        try {
            // The loader is read from the app's assets as a GIF and is not cached on disk;
            // Integer.MIN_VALUE for both sizes asks Glide for the original size, and dontTransform
            // leaves the image unscaled.
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                    .dontTransform();
            RequestManager requestManager = Glide
                    .get(Exit_activity.this).getRequestManagerRetriever()
                    .get(Exit_activity.this);
            Uri uri = Uri.parse("file:///android_asset/loader.gif");
            RequestBuilder request = requestManager.asGif();
            request.load(uri);
            thumbnailRequest = request.apply(options);
        } catch (Exception e) {
            e.printStackTrace();
        }

        RelativeLayout adLayout = (RelativeLayout) findViewById(R.id.rel_ad2);
        loadApps();
    }

    public void loadApps() {
        // The application context is used for Glide, so these loads follow the app's lifecycle
        // rather than this screen's.
        final Context context = getApplicationContext();
        Random rand = new Random();
        // Any entry may be featured; the screen is only opened with a non-empty list.
        int indexSeleted = rand.nextInt(SplashActivity.moreApps.size());
        final AppInfo appInfo = SplashActivity.moreApps.get(indexSeleted);

        // Copies every entry except the featured one and keeps their order: with five entries and
        // index 2, the grid gets old entries 0, 1, 3 and 4 as positions 0 to 3.
        ArrayList bA = SplashActivity.moreApps;
        ArrayList bB = new ArrayList();

        for (int i = 0; i < bA.size(); i++) {
            if (i != indexSeleted) {
                try {
                    bB.add(bA.get(i));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        GridView grid = (GridView) findViewById(R.id.gridview);
        final AppListAdapter listAdapter = new AppListAdapter(context, bB);

        grid.setAdapter(listAdapter);

        RelativeLayout lv = (RelativeLayout) findViewById(R.id.lv_root);
        ImageView ivIcon = (ImageView) findViewById(R.id.app_logo);
        TextView tv_name = (TextView) findViewById(R.id.tv_appname);
        TextView tv_discription = (TextView) findViewById(R.id.tv_discription);
        TextView txtRating = findViewById(R.id.txtRating);

        try {
            // placeholder request showing the loading animation as thumbnail
            RequestBuilder loadingRequest = Glide.with(context).asGif();
            loadingRequest.load("");
            loadingRequest.thumbnail(thumbnailRequest);
            loadingRequest.into(ivIcon);

            // DiskCacheStrategy.ALL keeps the fetched icon on disk in both its source and
            // transformed forms.
            Glide.with(context)
                    .load(appInfo.icon)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(ivIcon);

            tv_name.setText(appInfo.name);
            tv_discription.setText(appInfo.description);

            // The rating string is parsed and shown with one decimal in the default locale, so
            // 4.56 shows as 4.6. A non-numeric rating throws here, before the click listener below
            // is attached, and the outer catch only logs it.
            txtRating.setText(String.format("%.1f", Double.parseDouble(appInfo.rating)));

            try {
                // Tapping the featured card opens its link with a VIEW intent; a failure to start
                // the intent is logged.
                lv.setOnClickListener(view -> {
                    try {
                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse(appInfo.link)));
                    } catch (Exception e) {
                        Log.e("============>>>>>>>>", "111111" + e.getMessage());
                        e.printStackTrace();
                    }
                });
            } catch (Exception e) {
                Log.e("============>>>>>>>>", "2222222" + e.getMessage());
                e.printStackTrace();
            }
        } catch (Exception e) {
            Log.e("============>>>>>>>>", "33333333" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Grid adapter that passes no list to ArrayAdapter, so getCount and getView both work from its
     * own items field.
     */
    public class AppListAdapter extends ArrayAdapter<AppInfo> {

        public ArrayList<AppInfo> items = new ArrayList<AppInfo>();
        public Context context;
        public final Exit_activity activity = Exit_activity.this;

        /**
         * Kept in the row's tag so a recycled row skips the view lookups.
         */
        private class ViewHolder {
            public ImageView iconView;
            public TextView nameView;
            public ImageView imgLoading;
        }

        public AppListAdapter(Context context, ArrayList<AppInfo> items) {
            super(context, R.layout.item_exit);
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A null convertView means a new row is inflated and its holder stored; otherwise the
            // holder of the recycled row is reused.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_exit, parent, false);

                holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
                holder.iconView = (ImageView) convertView.findViewById(R.id.iv_icon);
                holder.imgLoading = (ImageView) convertView.findViewById(R.id.imgLoading);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            try {
                holder.nameView.setText(items.get(position).name);

                // Each row shows the shared loader GIF in its own placeholder view while the app
                // icon loads into iconView.
                RequestBuilder loadingRequest = Glide
                        .with(context)
                        .asGif();
                loadingRequest.load("");
                loadingRequest.thumbnail(getThumbnailRequest(Exit_activity.this));
                loadingRequest.into(holder.imgLoading);

                Glide.with(context)
                        .load(items.get(position).icon)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.iconView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // The listener gets the adapter and the row position, which indexes items, the
                // list without the featured app.
                convertView.setOnClickListener(new ExitLinkClickListener(this, position));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }

    }

    /**
     * Static getter the inner adapter uses to reach the loader request.
     */
    public static RequestBuilder getThumbnailRequest(Exit_activity exitActivity) {
        return exitActivity.thumbnailRequest;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the same flags and cutout mode each time the screen returns to the foreground.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LOW_PROFILE
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        );

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().getAttributes().layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
    }

}
