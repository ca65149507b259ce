/*
 * Tests SplashActivity's permission flow, with request code 100 and the three permissions in
 * PERMISSIONS. When all are granted, a file in each of four old folders moves into storageFolder,
 * the old folders are gone, and Start1Activity starts 2000 ms later while the splash finishes.
 * When any permission is denied, a "Permission Denied!" dialog appears. Its positive button asks
 * again and keeps the screen open; its negative button finishes the screen and starts nothing.
 */
package zalvetra.activity;

import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import app.util.AppUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LaunchTest extends AppTestCase {
    private static final int GRANTED = PackageManager.PERMISSION_GRANTED;
    private static final int DENIED = PackageManager.PERMISSION_DENIED;

    @Test
    public void grantedPermissionsMoveOldFilesAndOpenTheMainScreenAfterTheDelay() throws Exception {
        // Each old folder holds one file named after the folder, so the file's arrival in
        // storageFolder can be checked by name.
        File[] oldDirs = {AppUtils.cutterDir, AppUtils.joinerDir, AppUtils.vidToAudioDir, AppUtils.mp3Dir};
        for (File dir : oldDirs) {
            dir.mkdirs();
            assertTrue(new File(dir, dir.getName() + ".mp3").createNewFile());
        }
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The request code the splash used; the results below are passed back with it.
        assertEquals(100, shadowOf(splash).getLastRequestedPermission().requestCode);

        splash.onRequestPermissionsResult(100, PERMISSIONS, new int[]{GRANTED, GRANTED, GRANTED});

        for (File dir : oldDirs) {
            assertFalse(dir.exists());
            assertTrue(new File(AppUtils.storageFolder, dir.getName() + ".mp3").exists());
        }
        // At 1900 ms nothing has started yet; 100 ms more, 2000 ms in all, starts the main screen.
        idle(1900);
        assertNull(nextStarted());
        idle(100);
        nextStarted(Start1Activity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aDeniedPermissionAsksAgainOnAllowAndClosesOnDeny() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Object firstRequest = shadowOf(splash).getLastRequestedPermission();

        // One denial among three grants is enough to show the dialog.
        splash.onRequestPermissionsResult(100, PERMISSIONS, new int[]{GRANTED, DENIED, GRANTED});
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Permission Denied!", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // A new request object, rather than the same one, shows the permissions were asked for
        // again.
        assertNotSame(firstRequest, shadowOf(splash).getLastRequestedPermission());
        assertFalse(splash.isFinishing());

        splash.onRequestPermissionsResult(100, PERMISSIONS, new int[]{DENIED, GRANTED, GRANTED});
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(splash.isFinishing());
        // After Deny the splash finishes without opening any screen.
        assertNull(nextStarted());
    }
}
