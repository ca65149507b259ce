package zalvetra.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import app.util.AppUtils;
import app.util.NativeAdHelper;
import device.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test on the device stand-in with empty storage but for the app's folder, the app's
 * static state reset and the permissions the splash screen asks for granted.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    static final String[] PERMISSIONS = {"android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.RECORD_AUDIO", "android.permission.READ_EXTERNAL_STORAGE"};

    Application app;

    @Before
    public void setUpDevice() {
        Device.install();
        // The app makes its folder at its first start, as it loads AppUtils.
        AppUtils.storageFolder.mkdirs();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(PERMISSIONS);
        SplashActivity.moreApps = new ArrayList<>();
        NativeAdHelper.interstitialAd = null;
        NativeAdHelper.nativeAd = null;
    }

    /**
     * Lets background work and the main thread run until the condition holds, moving the clock
     * on by 100 ms a round.
     */
    static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 90_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting until " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * The next activity the app started, past the system's permission screens, or null.
     */
    Intent nextStarted() {
        nextStartedPeek();
        return shadowOf(app).getNextStartedActivity();
    }

    Intent nextStartedPeek() {
        Intent intent = shadowOf(app).peekNextStartedActivity();
        while (intent != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
            shadowOf(app).getNextStartedActivity();
            intent = shadowOf(app).peekNextStartedActivity();
        }
        return intent;
    }

    /**
     * The next activity the app started, which must be of the given class.
     */
    Intent nextStarted(Class<? extends Activity> expected) {
        Intent intent = nextStarted();
        assertNotNull("no activity was started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Waits for the app to start an activity of the given class, then creates it as Android would.
     */
    <T extends Activity> T open(Class<T> expected) {
        waitUntil("an activity starts", () -> nextStartedPeek() != null);
        return Robolectric.buildActivity(expected, nextStarted(expected)).setup().get();
    }

    /**
     * The row view at the position of a list, laid out as the screen shows it.
     */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Makes a media file with ffmpeg from the given input arguments.
     */
    public static File ffmpeg(File out, String... input) throws Exception {
        out.getParentFile().mkdirs();
        String[] command = new String[input.length + 6];
        command[0] = "ffmpeg";
        command[1] = "-nostdin";
        command[2] = "-y";
        command[3] = "-v";
        command[4] = "error";
        System.arraycopy(input, 0, command, 5, input.length);
        command[command.length - 1] = out.getPath();
        Process process = new ProcessBuilder(command).inheritIO().start();
        assertEquals("ffmpeg exit code", 0, process.waitFor());
        return out;
    }

    /**
     * A tone of the given frequency and length, in the format the file name tells.
     */
    static File tone(File out, int hertz, int seconds) throws Exception {
        return ffmpeg(out, "-f", "lavfi", "-i", "sine=frequency=" + hertz + ":duration=" + seconds, "-ac", "2");
    }

    static double seconds(File file) {
        return Device.durationMs(file.getPath()) / 1000.0;
    }
}
