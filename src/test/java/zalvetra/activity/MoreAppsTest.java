/*
 * Tests the more-apps list. The splash screen fetches it from a local MoreAppsServer, or parses a
 * copy saved under USER_PREF, and keeps it in the static SplashActivity.moreApps. Exit_activity
 * then shows one app from that list as featured, with the others in a grid. launch() builds the
 * splash and feeds it a granted permission result, which is what each test relies on before the
 * list appears. After each test the server is stopped and the moreapps.file property is cleared.
 * The one-app test sets that property before starting the server.
 */
package zalvetra.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.voicechanger.audiovideomixer.audioeffect.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.model.AppInfo;
import device.MoreAppsServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MoreAppsTest extends AppTestCase {
    /**
     * Store link prefix; each app's link is this plus its package name, as the saved-response test
     * checks.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=";

    @After
    public void stopServer() {
        MoreAppsServer.stop();
        System.clearProperty("moreapps.file");
    }

    private SplashActivity launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Three granted results are given for request code 100, one for each of three permissions.
        int granted = PackageManager.PERMISSION_GRANTED;
        splash.onRequestPermissionsResult(100, PERMISSIONS, new int[]{granted, granted, granted});
        return splash;
    }

    @Test
    public void theFetchedListFillsTheExitScreenAndIsKeptForTheDay() throws Exception {
        MoreAppsServer.start();
        launch();
        // The server's list holds three apps.
        waitUntil("the more-apps list arrives", () -> SplashActivity.moreApps.size() == 3);
        // The server is stopped here, so the relaunch at the end can only get its list from the
        // saved copy.
        MoreAppsServer.stop();
        Start1Activity main = open(Start1Activity.class);

        main.selectItem(5);
        Exit_activity exit = open(Exit_activity.class);
        String featured = ((TextView) exit.findViewById(R.id.tv_appname)).getText().toString();
        List<String> names = new ArrayList<>();
        for (AppInfo info : SplashActivity.moreApps) {
            names.add(info.name);
        }
        // The featured app is one of the fetched ones, and the grid holds the other two, none of
        // them the featured app.
        assertTrue(names.contains(featured));
        GridView grid = exit.findViewById(R.id.gridview);
        assertEquals(2, grid.getAdapter().getCount());
        for (AppInfo other : ((Exit_activity.AppListAdapter) grid.getAdapter()).items) {
            assertTrue(!featured.equals(other.name));
        }
        AppInfo shown = SplashActivity.moreApps.get(names.indexOf(featured));
        // The rating is shown with one decimal in the default locale's format, so a rating of 4 is
        // shown as 4.0.
        assertEquals(String.format("%.1f", Double.parseDouble(shown.rating)),
                ((TextView) exit.findViewById(R.id.txtRating)).getText().toString());

        Exit_activity.AppListAdapter others = (Exit_activity.AppListAdapter) grid.getAdapter();
        // Tapping the second grid item opens that app's own link.
        click(others.getView(1, null, grid));
        assertEquals(others.items.get(1).link, nextStarted().getDataString());
        // Tapping the featured block sends ACTION_VIEW to the featured app's store link.
        click(exit.findViewById(R.id.lv_root));
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getDataString().startsWith(STORE + "com.example."));
        assertEquals(shown.link, view.getDataString());

        // The next launch the same day parses the saved copy; the server is down now.
        SplashActivity.moreApps = new ArrayList<>();
        launch();
        assertEquals(3, SplashActivity.moreApps.size());
    }

    @Test
    public void aOneAppListIsFeaturedWithAnEmptyGrid() throws Exception {
        File list = File.createTempFile("moreapps", ".json");
        list.deleteOnExit();
        // A one-app response with a numeric rating and an empty logo.
        Files.writeString(list.toPath(), "{\"flag\":\"true\",\"data\":{\"moreapp\":[{\"name\":\"Only\","
                + "\"package_name\":\"com.example.only\",\"logo\":\"\",\"rating\":4,\"description\":\"d\"}]}}");
        System.setProperty("moreapps.file", list.getPath());
        MoreAppsServer.start();
        launch();
        waitUntil("the more-apps list arrives", () -> SplashActivity.moreApps.size() == 1);
        ListView drawer = open(Start1Activity.class).findViewById(R.id.left_drawer);

        // Tapping drawer row 5 reaches the exit screen, just as selectItem(5) does.
        drawer.performItemClick(drawer.getAdapter().getView(5, null, drawer), 5, 5);
        Exit_activity exit = open(Exit_activity.class);
        assertEquals("Only", ((TextView) exit.findViewById(R.id.tv_appname)).getText().toString());
        // The single app is featured and nothing is left over for the grid.
        assertEquals(0, ((GridView) exit.findViewById(R.id.gridview)).getAdapter().getCount());
    }

    @Test
    public void withTheServerDownTheSavedResponseIsUsed() {
        // Only a saved day stamp and a saved response are present, and no server runs; the launch
        // must parse the stored response.
        app.getSharedPreferences("USER_PREF", Context.MODE_PRIVATE).edit()
                .putString("moreApp", "2020/01/01")
                .putString("moreAppRes", "{\"flag\":\"true\",\"data\":{\"moreapp\":[{\"name\":\"Saved\","
                        + "\"package_name\":\"com.example.saved\",\"logo\":\"\",\"rating\":4,\"description\":\"d\"}]}}")
                .commit();
        launch();
        waitUntil("the saved list is parsed", () -> SplashActivity.moreApps.size() == 1);
        assertEquals("Saved", SplashActivity.moreApps.get(0).name);
        // The link is built from package_name, since the response carries no link field.
        assertEquals(STORE + "com.example.saved", SplashActivity.moreApps.get(0).link);
    }
}
