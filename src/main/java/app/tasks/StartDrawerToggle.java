/*
 * Extends ActionBarDrawerToggle and passes the base Activity, drawer, toolbar and the two
 * description resource ids straight to super. It keeps the Start1Activity separately for view
 * lookup, animation loading and runOnUiThread.
 */
package app.tasks;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;

import com.voicechanger.audiovideomixer.audioeffect.R;

import zalvetra.activity.Start1Activity;

/**
 * Drawer toggle whose onDrawerOpened callback also plays a zoom-out, then a zoom-in, on the gift
 * image.
 */
public class StartDrawerToggle extends ActionBarDrawerToggle {
    public final Start1Activity activity;

    public StartDrawerToggle(Start1Activity start1Activity, Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openDescription, int closeDescription) {
        super(activity, drawerLayout, toolbar, openDescription, closeDescription);
        this.activity = start1Activity;
    }

    @Override
    public void onDrawerOpened(View view) {
        super.onDrawerOpened(view);
        ImageView imageView = (ImageView) this.activity.findViewById(R.id.imgGiftApp);
        Animation zoomin = AnimationUtils.loadAnimation(this.activity.getApplicationContext(), R.anim.zoomin);
        Animation zoomout = AnimationUtils.loadAnimation(this.activity.getApplicationContext(), R.anim.zoomout);
        // zoomout is passed as the first animation and zoomin as the next, so AnimationStartTask
        // plays zoom-out and then zoom-in. runOnUiThread runs the task at once if this is already
        // the UI thread.
        this.activity.runOnUiThread(new AnimationStartTask(this, zoomout, imageView, zoomin));
    }
}
