/*
 * Drives the main screen, Start1Activity, under Robolectric through its side drawer, its home
 * tiles, the back key and a rebuild of the activity. The checks cover which fragment sits in the
 * content frame, the action bar title, the drawer row colours and which intents get started. The
 * helpers tapDrawer, content and rowColor all act on the shared field main, so each test sets main
 * before calling them. After a recreate, main must be set again to the new instance.
 */
package zalvetra.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.voicechanger.audiovideomixer.audioeffect.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.media.pick.CutterFragment;
import app.media.pick.StartFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MainScreenTest extends AppTestCase {

    /**
     * Activity under test; the helpers read it, and the rebuild test swaps it for the recreated
     * instance.
     */
    private Start1Activity main;

    private void tapDrawer(int position) {
        ListView drawer = main.findViewById(R.id.left_drawer);
        // The row view is built fresh by the adapter rather than taken from the list, and the
        // position is passed both as position and as id.
        drawer.performItemClick(drawer.getAdapter().getView(position, null, drawer), position, position);
        // Lets queued work run, so a check made right after a tap sees the switched fragment and
        // title.
        idle(0);
    }

    private Fragment content() {
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private int rowColor(int position) {
        ListView drawer = main.findViewById(R.id.left_drawer);
        // The row is rebuilt through the adapter, so its text colour shows the adapter's selection
        // at the time of the call.
        return ((TextView) drawer.getAdapter().getView(position, null, drawer).findViewById(R.id.textViewName)).getCurrentTextColor();
    }

    @Test
    public void drawerEntriesAndTilesOpenTheirScreens() {
        main = Robolectric.buildActivity(Start1Activity.class).setup().get();
        assertTrue(content() instanceof StartFragment);
        assertEquals("Home", main.getSupportActionBar().getTitle());

        tapDrawer(1);
        assertTrue(content() instanceof CutterFragment);
        assertEquals("Mp3 Cutter", main.getSupportActionBar().getTitle());
        // The chosen row turns orange and the row chosen before it goes back to gray.
        assertEquals(main.getColor(R.color.orange), rowColor(1));
        assertEquals(main.getColor(R.color.gray), rowColor(0));
        click(main.findViewById(R.id.btnTrim));
        // Both cutter buttons send isFromTrim as true, and the default passed here is false, so a
        // missing extra fails the check.
        assertTrue(nextStarted(OpenAudioActivity.class).getBooleanExtra("isFromTrim", false));
        click(main.findViewById(R.id.btnMerge));
        assertTrue(nextStarted(SelectAudioForMergeActivity.class).getBooleanExtra("isFromTrim", false));

        tapDrawer(2);
        // Rows 2 to 5 start other activities or intents and do not replace the fragment, as the
        // check on the frame afterwards shows.
        nextStarted(SelectVideoTabActivity.class);
        tapDrawer(3);
        assertEquals("market://details?id=" + main.getPackageName(), nextStarted().getDataString());
        tapDrawer(4);
        // The share row wraps an inner send intent in a chooser; the inner text ends with this
        // app's own store id.
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + main.getPackageName()));
        tapDrawer(5);
        assertEquals("https://play.google.com/store/apps/developer?id=Sample+Studio", nextStarted().getDataString());
        assertTrue(content() instanceof CutterFragment);

        tapDrawer(0);
        assertTrue(content() instanceof StartFragment);
        assertEquals("Home", main.getSupportActionBar().getTitle());
        click(main.findViewById(R.id.llRecord));
        // The recorder start is only expected after 800 ms have been let pass.
        idle(800);
        nextStarted(AudiorecordActivity.class);
        click(main.findViewById(R.id.llOpenAudio));
        // The default here is true, so this passes only if the Open Audio tile really sends false.
        assertFalse(nextStarted(OpenAudioActivity.class).getBooleanExtra("isFromTrim", true));
        click(main.findViewById(R.id.llMyRecordings));
        nextStarted(MyCreationActivity.class);
    }

    @Test
    public void backFromTheCutterGoesHomeAndBackFromHomeAsksToExit() {
        main = Robolectric.buildActivity(Start1Activity.class).setup().get();
        tapDrawer(1);
        // Back on the cutter goes home and leaves the activity running.
        main.onBackPressed();
        idle(0);
        assertTrue(content() instanceof StartFragment);
        assertEquals("Home", main.getSupportActionBar().getTitle());
        assertFalse(main.isFinishing());

        // Back on the home screen shows an exit dialog. Cancel closes the dialog and the activity
        // keeps running.
        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        click(dialog.findViewById(R.id.txtCancel));
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        // Rate Us opens the store details page for this package.
        click(dialog.findViewById(R.id.txtRateUs));
        assertEquals("https://play.google.com/store/apps/details?id=" + main.getPackageName(), nextStarted().getDataString());

        main.onBackPressed();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.txtExit));
        // Only the dialog's Exit button finishes the activity.
        assertTrue(main.isFinishing());
    }

    @Test
    public void theCutterScreenStaysAloneWhenTheScreenIsRebuilt() {
        ActivityController<Start1Activity> screen = Robolectric.buildActivity(Start1Activity.class).setup();
        main = screen.get();
        tapDrawer(1);
        // recreate hands back a new instance, and main is reassigned so the helpers read the
        // rebuilt screen.
        main = screen.recreate().get();
        assertTrue(content() instanceof CutterFragment);
        // One child only, so the restored cutter fragment is not added a second time on top of
        // itself.
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.content_frame)).getChildCount());
        assertEquals("Mp3 Cutter", main.getSupportActionBar().getTitle());
        // Back still leads home after the rebuild.
        main.onBackPressed();
        idle(0);
        assertTrue(content() instanceof StartFragment);
    }
}
