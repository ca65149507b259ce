package start;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.model.IconItem;
import device.Device;
import device.MoreAppsServer;
import zalvetra.activity.SplashActivity;
import zalvetra.activity.Start1Activity;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start: runs it in Robolectric from the manifest's launcher (MyApplication, then the
 * launcher activity) with the device stand-in and the more-apps server, grants the permissions the
 * splash screen asks for, lets its delay pass, and prints what the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    public static void main(String[] args) {
        // Request.method runs only start, under the class's RobolectricTestRunner. The process
        // exits with 0 on success and 1 on failure, after each failure's trace is printed.
        Result result = new JUnitCore().run(Request.method(StartApp.class, "start"));
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Device.install();
        MoreAppsServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher's class name comes from the package manager's launch intent, so the
        // manifest chooses which activity starts.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        // The splash must have asked for permissions during setup. Those same names are granted to
        // the application and then reported back to the activity as granted.
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        shadowOf(app).grantPermissions(asked);
        int[] granted = new int[asked.length];
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        splash.onRequestPermissionsResult(100, asked, granted);
        // Polls for at most 50 × 100 ms = 5 s and stops once moreApps has entries. Idling the main
        // looper each time delivers the response that is posted to it from the worker thread.
        for (int i = 0; i < 50 && SplashActivity.moreApps.isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(splash.getMainLooper()).idle();
        }
        // Advances Robolectric's clock by 2000 ms so that the splash screen's delayed work runs.
        shadowOf(splash.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Intent next = shadowOf(app).getNextStartedActivity();
        // Other activities started on the way are skipped until the intent for Start1Activity
        // turns up.
        while (next != null && !next.getComponent().getClassName().equals(Start1Activity.class.getName())) {
            next = shadowOf(app).getNextStartedActivity();
        }
        Start1Activity main = Robolectric.buildActivity(Start1Activity.class, next).setup().get();
        System.out.println("Main screen: " + main.getSupportActionBar().getTitle());
        ListView drawer = main.findViewById(com.voicechanger.audiovideomixer.audioeffect.R.id.left_drawer);
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            System.out.println("  drawer: " + ((IconItem) drawer.getAdapter().getItem(i)).name);
        }
        System.out.println("More apps loaded: " + SplashActivity.moreApps.size());
        // Stops the server so that its proxy port is free for the next run.
        MoreAppsServer.stop();
    }
}
