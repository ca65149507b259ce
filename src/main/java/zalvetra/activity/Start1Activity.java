/*
 * Hosts the main screen: a navigation drawer whose six entries either swap fragments in
 * content_frame or launch other screens, plus an exit dialog that promotes one of six apps.
 * onCreate builds the drawer and, on a fresh start only, adds StartFragment without a tag.
 * selectItem later replaces the fragment, tagging each one with its class name. The static
 * selectedIndex records the last fragment entry (0 or 1) and decides which drawer row is checked
 * and which title is shown after recreation. onBackPressed reads the tag to send Back from the
 * cutter to home before offering the exit dialog.
 */
package zalvetra.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.voicechanger.audiovideomixer.audioeffect.R;

import app.media.pick.CutterFragment;
import app.media.pick.StartFragment;
import app.tasks.StartDrawerToggle;
import app.ui.adapter.IconTextArrayAdapter;
import app.model.IconItem;
import app.util.AppUtils;
import app.util.NativeAdHelper;

import java.util.Random;

public class Start1Activity extends AppCompatActivity {
    /**
     * Static, so it outlives recreation of this activity. Only selectItem positions 0 and 1 change
     * it, and a fresh onCreate resets it to 0.
     */
    public static int selectedIndex = 0;
    public IconTextArrayAdapter drawerAdapter;
    public String[] navTitles;
    public DrawerLayout drawerLayout;
    public ListView drawerList;
    public LinearLayout drawerContainer;
    public Toolbar toolbar;
    public CharSequence title;
    public ActionBarDrawerToggle drawerToggle;

    /**
     * imageArray, cardicons, cardUrls, cardNames and cardDescs are parallel arrays read with the
     * same random card index in onBackPressed, so each must hold six entries in the same order.
     */
    public Integer[] imageArray = {R.drawable.ic_invitation_banner,R.drawable.ic_love_bnaner,R.drawable.ic_baby_baner,R.drawable.ic_birthday_video_banner,R.drawable.ic_text_on_photo_banner,R.drawable.ic_social_media_banner};

    public Integer[] cardicons = {R.drawable.ic_invitation_icon,R.drawable.ic_love_icon,R.drawable.ic_baby_icon,R.drawable.ic_birthday_video_icon,R.drawable.ic_text_on_phot_logo,R.drawable.ic_social_media_icon};

    public String[] cardUrls = {
            "https://play.google.com/store/apps/details?id=com.invitationcardmaker.greetingcard.birthdayinvitation",
            "https://play.google.com/store/apps/details?id=com.loveeffectvideomakerwithmusic.loveanimation.videomaker",
            "https://play.google.com/store/apps/details?id=com.babyphotoeditor.photo.frame.babypicseditor",
            "https://play.google.com/store/apps/details?id=animation.effect.birthdayvideomaker.moviemaker",
            "https://play.google.com/store/apps/details?id=com.textart.textonphoto.quotecreator.photo.editor",
            "https://play.google.com/store/apps/details?id=com.socialmediapostmaker.postermaker.story.editor"
    };
    public String[] cardNames = {
            "Invitation Card Maker",
            "Love Photo Effect Video maker",
            "Baby Photo Editor",
            "Birthday Video Maker",
            "Text On Photo",
            "Social Media Poster Maker"
    };
    public String[] cardDescs = {
            "Free online invitation card template !",
            "Free animation effect photo video maker",
            "Baby milestone/Collage/Frame/Story photo editor",
            "Capture your special birthday moments with Birthday video maker app",
            "Create a beautiful photo with adding text on photo",
            "Creative Post Maker For Social Media Marketing."
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start1);
        AppUtils.setupStatusBar(this);
        NativeAdHelper.showInterstitialAd(this, false);
        NativeAdHelper.loadNativeAd(this , null , false);
        // navTitles supplies action bar titles by drawer position and sizes the icon array, so the
        // resource needs at least six entries.
        navTitles = getResources().getStringArray(R.array.navigation_drawer_items_array);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerList = (ListView) findViewById(R.id.left_drawer);
        drawerContainer =  findViewById(R.id.llDrawer);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Row labels and icons are fixed here while titles come from navTitles. Positions must
        // match the cases in selectItem.
        IconItem[] iconItemsNavs = new IconItem[navTitles.length];
        iconItemsNavs[0] = new IconItem(R.drawable.ic_home, "Home");
        iconItemsNavs[1] = new IconItem(R.drawable.ic_mp3_cutter, "Mp3 Cutter");
        iconItemsNavs[2] = new IconItem(R.drawable.ic_video_to_mp3, "Video to Mp3");
        iconItemsNavs[3] = new IconItem(R.drawable.ic_rate_us, "Rate Us");
        iconItemsNavs[4] = new IconItem(R.drawable.ic_share, "Share");
        iconItemsNavs[5] = new IconItem(R.drawable.ic_more_app, "More Apps");

        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(true);


        drawerAdapter = new IconTextArrayAdapter(this, R.layout.list_view_item_row, iconItemsNavs);

        drawerList.setAdapter(drawerAdapter);
        drawerList.setOnItemClickListener(new DrawerItemClickListener());

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        setupDrawerToggle();
        // The toggle listens to the drawer so the toolbar icon follows opening and closing.
        drawerLayout.setDrawerListener(drawerToggle);

       LinearLayout llgift = (LinearLayout) findViewById(R.id.llGift);

        // The gift area opens a store page for another app and closes the drawer.
        llgift.setOnClickListener(view -> {

            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.musicplayer.media.audioplayer.equalizer.mp3player")));
            drawerLayout.closeDrawer(drawerContainer);

        });

        // The first fragment is added without a tag. Only fragments placed by selectItem carry
        // their class name as a tag. A screen rebuilt from saved state keeps its restored one.
        if (savedInstanceState == null) {
            StartFragment fragment = new StartFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.content_frame, fragment, null);
            transaction.commit();
            selectedIndex = 0;
        }

        // After recreation selectedIndex still holds the last fragment entry, so the checked row
        // and title match the restored fragment.
        drawerList.setItemChecked(selectedIndex,true);
        drawerList.setSelection(selectedIndex);
        setTitle(navTitles[selectedIndex]);
        drawerLayout.closeDrawer(drawerContainer);
    }

    // Lets other classes switch the selected drawer entry
    public static void selectDrawerItem(Start1Activity activity, int position) {
        activity.selectItem(position);
    }

    /**
     * Clicks go through selectDrawerItem, then the adapter is told to redraw its rows.
     */
    private class DrawerItemClickListener implements AdapterView.OnItemClickListener {
        public void onItemClick(AdapterView parent, View view, int position, long id) {
            Start1Activity.selectDrawerItem(Start1Activity.this, position);
            drawerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer and does nothing else.
        if (drawerLayout.isDrawerOpen(drawerContainer)) {
            drawerLayout.closeDrawer(drawerContainer);
        } else {
            FragmentManager fm = getSupportFragmentManager();
            fm.beginTransaction();
            Fragment cFragment = fm.findFragmentById(R.id.content_frame);
            // Only fragments placed by selectItem carry a tag, so this matches while the cutter is
            // showing, and Back returns home instead of opening the exit dialog. If content_frame
            // is empty and no cutter fragment exists, both sides are null and Back also goes home.
            if (cFragment == fm.findFragmentByTag(CutterFragment.class.getName())) {
                selectItem(0);
                drawerAdapter.notifyDataSetChanged();
                return;
            }

            // Exit dialog with one of six promotion cards chosen at random. The dialog fills the
            // width and wraps its content in height.
            Dialog dialog;
            View view;
            view = getLayoutInflater().inflate(R.layout.dialog_back, null);
            dialog = new Dialog(this, R.style.FullWidth_Dialog);
            dialog.setContentView(view);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

            Random random = new Random();
            // nextInt(6) gives 0 to 5, one index into each card array, and a new card is drawn on
            // every Back press that reaches the dialog.
            int card = random.nextInt(6);

            LinearLayout lnr_ads = dialog.findViewById(R.id.lnr_ads);
            ImageView main_img = dialog.findViewById(R.id.img_banner);
            ImageView img_small = dialog.findViewById(R.id.img_icon);
            TextView headline = dialog.findViewById(R.id.txt_title);
            TextView description = dialog.findViewById(R.id.txt_subtitle);


            main_img.setImageResource(imageArray[card]);
            img_small.setImageResource(cardicons[card]);
            headline.setText(cardNames[card]);
            description.setText(cardDescs[card]);

            Button install = dialog.findViewById(R.id.install);

            // Both the card and the install button open the same store link, captured from card
            // when the dialog was built.
            lnr_ads.setOnClickListener(v -> {
                String url = cardUrls[card];
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);

            });

            install.setOnClickListener(v -> {
                String url = cardUrls[card];
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);

            });

            TextView txtExit = dialog.findViewById(R.id.txtExit);
            TextView txtRateUs = dialog.findViewById(R.id.txtRateUs);
            TextView txtCancel = dialog.findViewById(R.id.txtCancel);

            // Dismisses first, then opens this app's own store page built from its package name.
            txtRateUs.setOnClickListener(v -> {
                dialog.dismiss();
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
            });
            txtCancel.setOnClickListener(v -> dialog.dismiss());
            // Exit is the only button that finishes the activity. Touches outside the dialog do
            // not close it.
            txtExit.setOnClickListener(v -> {
                dialog.dismiss();
                finish();
            });
            dialog.show();
        }
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes the home button tap to open or close the drawer. Other items fall
        // through to the default handling.
        if (this.drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncing after state restore makes the toggle indicator match whether the drawer came
        // back open or closed.
        this.drawerToggle.syncState();
    }


    public void setupDrawerToggle() {
        this.drawerToggle = new StartDrawerToggle(this, this, this.drawerLayout, this.toolbar, R.string.app_name, R.string.app_name);
        this.drawerToggle.syncState();
    }

    /**
     * Overrides Activity.setTitle so the action bar title changes too, keeping the text in title.
     */
    public void setTitle(CharSequence charSequence) {
        this.title = charSequence;
        getSupportActionBar().setTitle(this.title);
    }

    /**
     * Positions 0 and 1 build a fragment and update selectedIndex. Positions 2 to 5 start other
     * screens and leave fragment null, so only the log runs and the title and selectedIndex keep
     * their values. The drawer closes in every case.
     */
    public final void selectItem(int position) {
        Fragment fragment = null;
            switch (position) {
                case 0:
                    selectedIndex = position;
                    fragment = new StartFragment();
                    break;
                case 1:
                    selectedIndex = position;
                    fragment = new CutterFragment();
                   break;
                case 2:
                    Intent tabsIntent = new Intent(Start1Activity.this, SelectVideoTabActivity.class);
                    startActivity(tabsIntent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    break;
                case 3:
                    // Tries the store app through the market scheme first. If no activity handles
                    // it, the catch opens the web page for the same package. NO_HISTORY keeps the
                    // store page out of the back stack, and MULTIPLE_TASK with NEW_DOCUMENT opens
                    // it in its own task.
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                    try {
                        startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                    }
                    break;

                case 4:
                    // Shares a plain-text message with this app's store link through the system
                    // chooser.
                    String shareBody = "Downlaod App : https://play.google.com/store/apps/details?id=" + this.getPackageName();
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                    startActivity(Intent.createChooser(sharingIntent, "Share Using"));
                    break;
                case 5:
                    Intent moreAppsIntent;


                    // moreApps is filled by SplashActivity. A non-empty list opens Exit_activity;
                    // otherwise a developer page opens in the browser.
                    if (SplashActivity.moreApps.size() > 0) {
                        moreAppsIntent = new Intent(Start1Activity.this, Exit_activity.class);
                    } else {
                        moreAppsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio"));
                    }
                    startActivity(moreAppsIntent);
                    break;
            }


        if (fragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // onBackPressed compares against this class-name tag to detect the cutter.
            String fragmentTag = fragment.getClass().getName();
            transaction.replace(R.id.content_frame, fragment, fragmentTag);
            transaction.commit();
            // navTitles is indexed by the same position, so the title follows the chosen entry.
            setTitle(navTitles[position]);
        } else {
            Log.e("MainActivity", "Error in creating fragment");
        }
        drawerLayout.closeDrawer(drawerContainer);
    }
}
