/*
 * Shows a full-screen splash, asks for storage and recording permissions, and fills the shared
 * moreApps list either from a network request or from a cached response. onCreate chooses between
 * fetchMoreApps and parseMoreApps. The request's listener is handed this activity, and
 * handleMoreAppsResponse routes its text into parseMoreApps. The splash moves on only when
 * onRequestPermissionsResult sees all three permissions granted. It then gathers files from
 * several older folders into AppUtils.storageFolder and opens Start1Activity two seconds later,
 * while a refusal shows a dialog that either asks again or closes the splash.
 */
package zalvetra.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import c.c.a.m;

import com.voicechanger.audiovideomixer.audioeffect.R;

import app.tasks.SplashResponseListener;
import app.model.AppInfo;
import app.util.AppUtils;
import app.util.NativeAdHelper;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity {

    /**
     * Static so Start1Activity can read it after the splash has finished. It starts empty, and
     * parseMoreApps assigns a fresh list before adding entries, so earlier entries never mix with
     * new ones.
     */
    public static ArrayList<AppInfo> moreApps =new ArrayList<>();

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Immersive full-screen flags are set before super.onCreate and again in onResume. The
        // LAYOUT_ flags lay content out as if the bars were absent, so it does not shift when they
        // appear.
        getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE | View
                        .SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View
                        .SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LOW_PROFILE);
        // Display cutout mode exists from API 28. Short-edges mode lets the window draw into a
        // cutout on the short edges of the screen.
        if (Build.VERSION.SDK_INT >= 28) {
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams
                    .LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES ;
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // The answer arrives in onRequestPermissionsResult with request code 100, which is the
        // only path onward to Start1Activity.
        requestStoragePermissions();

        NativeAdHelper.showInterstitialAd(this, false);
        PreferenceManager.getDefaultSharedPreferences(SplashActivity.this);
        NativeAdHelper.loadNativeAd(this , null , false);


        // The network is used only when the stored date has expired and a connection exists.
        // Otherwise the cached response is parsed; when it is null or empty, parseMoreApps returns
        // and moreApps keeps its current contents.
        if (AppUtils.isDateExpired(AppUtils.getMoreAppDate(this)) &&
                AppUtils.isNetworkAvailable(this)){

            fetchMoreApps();
        }
        else {
            parseMoreApps(AppUtils.getMoreAppResponse(this));
        }

    }

    /**
     * Expects an object with data.moreapp as an array, where each entry has name, package_name,
     * logo, rating and description. The package name is appended to a store details link.
     */
    public final void parseMoreApps(String response){

        if (response == null) {
            return;
        }
        if (response.equals("")) {
            return;
        }
        try {
            JSONObject jsonResponse = new JSONObject(response);


            JSONArray dataArray = jsonResponse.getJSONObject("data").getJSONArray("moreapp");

            // A missing key or malformed entry jumps to the catch, and entries added before the
            // failure stay. For example, if the second of three entries lacks "rating", moreApps
            // holds only the first.
            moreApps = new ArrayList<>();
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject jCity = dataArray.getJSONObject(i);

                AppInfo info = new AppInfo();
                info.name = jCity.getString("name");
                info.link = "https://play.google.com/store/apps/details?id=" + jCity.getString("package_name");
                info.icon = jCity.getString("logo");
                // getDouble followed by String.valueOf turns a rating of 4 into "4.0" and 4.5 into
                // "4.5".
                info.rating = String.valueOf(jCity.getDouble("rating"));
                info.description = jCity.getString("description");

                moreApps.add(info);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Entry point for the response listener to hand over the fetched list
    public static void handleMoreAppsResponse(SplashActivity activity, String response) {
        activity.parseMoreApps(response);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onResume() {
        super.onResume();

        // Repeats the onCreate window setup each time the activity comes to the foreground, since
        // onCreate runs only once per instance.
        getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE | View
                        .SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View
                        .SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LOW_PROFILE);
        if (Build.VERSION.SDK_INT >= 28) {
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams
                    .LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES ;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 100 is the code passed by requestStoragePermissions.
        if (requestCode == 100) {

            // grantResults follows the order of the requested names: write storage, record audio,
            // read storage. Fewer than three results, such as an empty array from a cancelled
            // request, go to the Alert dialog below.
            if (grantResults.length > 2) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {

                    // Creates the shared output folder with any missing parents before files are
                    // moved into it.
                    if (!AppUtils.storageFolder.exists()) {
                        AppUtils.storageFolder.mkdir();
                        AppUtils.storageFolder.mkdirs();
                    }

                    // These dot-prefixed folders under Voicechanger on external storage are
                    // removed when present.
                    File cutterFolder = new File(Environment.getExternalStorageDirectory(), "Voicechanger/." + AppUtils.cutterFolderName);
                    File joinerFolder = new File(Environment.getExternalStorageDirectory(), "Voicechanger/." + AppUtils.joinerFolderName);
                    File vidToAudioFolder = new File(Environment.getExternalStorageDirectory(), "Voicechanger/." + AppUtils.vidToAudioFolderName);
                    File mp3Folder = new File(Environment.getExternalStorageDirectory(), "Voicechanger/." + AppUtils.mp3FolderName);
                    if (cutterFolder.exists())
                        cutterFolder.delete();
                    if (joinerFolder.exists())
                        joinerFolder.delete();
                    if (vidToAudioFolder.exists())
                        vidToAudioFolder.delete();
                    if (mp3Folder.exists())
                        mp3Folder.delete();
                    // Each older directory is emptied into storageFolder, keeping file names, and
                    // then removed. listFiles returns null on an I/O error, which skips the move
                    // but still tries the delete.
                    if (AppUtils.cutterDir.exists()) {
                        File files[] = AppUtils.cutterDir.listFiles();
                        if (files != null) {
                            for (File f : files) {
                                f.renameTo(new File(AppUtils.storageFolder, f.getName()));
                            }
                        }
                        AppUtils.cutterDir.delete();
                    }
                    if (AppUtils.joinerDir.exists()) {
                        File files[] = AppUtils.joinerDir.listFiles();
                        if (files != null) {
                            for (File f : files) {
                                f.renameTo(new File(AppUtils.storageFolder, f.getName()));
                            }
                        }
                        AppUtils.joinerDir.delete();
                    }
                    if (AppUtils.vidToAudioDir.exists()) {
                        File files[] = AppUtils.vidToAudioDir.listFiles();
                        if (files != null) {
                            for (File f : files) {
                                f.renameTo(new File(AppUtils.storageFolder, f.getName()));
                            }
                        }
                        AppUtils.vidToAudioDir.delete();
                    }
                    if (AppUtils.mp3Dir.exists()) {
                        File files[] = AppUtils.mp3Dir.listFiles();
                        if (files != null) {
                            for (File f : files) {
                                f.renameTo(new File(AppUtils.storageFolder, f.getName()));
                            }
                        }
                        AppUtils.mp3Dir.delete();
                    }
                    // Keeps the splash visible for two seconds before openStart1. Handler() binds
                    // to the main looper because this callback runs on the UI thread.
                    new Handler().postDelayed(this::openStart1, 2000);
                } else {
                    AlertDialog.Builder alert = new AlertDialog.Builder(this);
                    alert.setTitle("Permission Denied!");
                    alert.setMessage("Denying permission may cause it to no longer function as intended.");
                    // Allow asks again, which brings another call to this method. Deny finishes
                    // this activity without opening Start1Activity.
                    alert.setPositiveButton("Allow", (dialogInterface, i) -> {
                        dialogInterface.dismiss();
                        requestStoragePermissions();
                    });
                    alert.setNegativeButton("Deny", (dialogInterface, i) -> {
                        dialogInterface.dismiss();
                        finish();
                    });
                    alert.show();
                }
            } else {
                AlertDialog.Builder alert = new AlertDialog.Builder(this);
                alert.setTitle("Alert!");
                alert.setMessage("Denying permission may cause it to no longer function as intended.");
                alert.setPositiveButton("Allow", (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                    requestStoragePermissions();
                });
                alert.setNegativeButton("Deny", (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                    finish();
                });
                alert.show();
            }
        }
    }

    /**
     * Returns at once when offline, so the check made in onCreate also holds when this is called
     * from elsewhere.
     */
    public void fetchMoreApps() {
        if (!AppUtils.isNetworkAvailable(this))
            return;


        c.c.a.g_2.a_2 anRequest = new c.c.a.g_2.a_2<>("http://apps.example/getwallpaper");
        anRequest.j.put("package", getPackageName());
        anRequest.a = c.c.a.k.HIGH;

        c.c.a.g_2 request = new c.c.a.g_2<>(anRequest);
        // The listener is given this activity so the response can reach parseMoreApps through
        // handleMoreAppsResponse.
        SplashResponseListener listener = new SplashResponseListener(this);
        request.i = m.STRING;
        request.A = listener;
        c.c.f.a_2.a().a(request);

    }

    public void requestStoragePermissions() {
        // Request code 100 ties the answer to onRequestPermissionsResult, and the order of these
        // names sets the order of grantResults there.
        ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO", "android.permission.READ_EXTERNAL_STORAGE"}, 100);
    }

    public void openStart1() {
        startActivity(new Intent(SplashActivity.this, Start1Activity.class));
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        // Finishing removes the splash from the back stack, so Back from Start1Activity does not
        // return here.
        finish();
    }
}
