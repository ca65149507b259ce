/*
 * Tests MyCreationActivity, the list of finished recordings in AppUtils.storageFolder. The checks
 * cover the newest-first order, the play and pause icons, and the per-row option sheet tagged
 * my_record. That sheet offers share, rename, delete, a nested save_as sheet and properties.
 * openWith writes tones, sets their modified times and opens the screen; it also sets the shared
 * fields creations and list, so each test calls it first. option and pick find a sheet by its
 * fragment tag and click the child whose tag equals the given id.
 */
package zalvetra.activity;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Process;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.voicechanger.audiovideomixer.audioeffect.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import app.util.AppUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyCreationsTest extends AppTestCase {

    private MyCreationActivity creations;
    private RecyclerView list;

    /**
     * File i lasts i + 1 seconds and is dated (n - i) hours back. With three names, old.mp3 is 1 s
     * long and 3 h old, a.mp3 is 2 s and 2 h old, and new.mp3 is 3 s and 1 h old.
     */
    private void openWith(String... namesOldestFirst) throws Exception {
        long now = System.currentTimeMillis();
        for (int i = 0; i < namesOldestFirst.length; i++) {
            File file = tone(new File(AppUtils.storageFolder, namesOldestFirst[i]), 440, i + 1);
            file.setLastModified(now - (namesOldestFirst.length - i) * 3_600_000L);
        }
        creations = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        list = creations.findViewById(R.id.gridview_creation);
    }

    private String title(int position) {
        return ((TextView) row(list, position).findViewById(R.id.tv_musicname)).getText().toString();
    }

    /**
     * Opens a row's sheet and picks the option with the given id.
     */
    private void option(int position, String sheet, int id) {
        // The row's edit area opens the my_record sheet.
        click(row(list, position).findViewById(R.id.rl_main_edit));
        pick(sheet, id);
    }

    private void pick(String sheet, int id) {
        // Each child's tag is compared with the boxed id, so the option children carry Integer
        // tags.
        Dialog dialog = ((DialogFragment) creations.getSupportFragmentManager().findFragmentByTag(sheet)).getDialog();
        ViewGroup options = dialog.findViewById(R.id.contentPanel);
        for (int i = 0; i < options.getChildCount(); i++) {
            if (options.getChildAt(i).getTag().equals(id)) {
                click(options.getChildAt(i));
            }
        }
    }

    @Test
    public void newestFirstPlayRenameDeleteAndSaveAsRingtone() throws Exception {
        openWith("old.mp3", "a.mp3", "new.mp3");
        // Newest first, by the modified times set in openWith.
        assertEquals("new.mp3 a.mp3 old.mp3", title(0) + " " + title(1) + " " + title(2));

        // Tapping the newest row plays it and swaps the play icon for pause. After 3.1 s the 3 s
        // clip has ended and the icons swap back.
        click(row(list, 0).findViewById(R.id.llMain));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.image_pause).getVisibility());
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.image_play).getVisibility());
        idle(3100);
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.image_pause).getVisibility());
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.image_play).getVisibility());
        // A second tap leaves nothing playing and the play icon showing.
        click(row(list, 0).findViewById(R.id.llMain));
        assertFalse(creations.isPlaying);
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.image_play).getVisibility());

        // Option 1 renames; the dialog starts with the full file name, extension included.
        option(1, "my_record", 1);
        Dialog rename = ShadowDialog.getLatestDialog();
        EditText name = rename.findViewById(R.id.edit_text);
        assertEquals("a.mp3", name.getText().toString());
        // A name of spaces only is refused with a toast.
        name.setText("  ");
        click(rename.findViewById(R.id.card_save));
        assertEquals(creations.getString(R.string.toast_type_file_name), lastToast());
        // The name of another recording is refused and both files stay.
        name.setText("new");
        click(rename.findViewById(R.id.card_save));
        assertTrue(new File(AppUtils.storageFolder, "a.mp3").exists());
        // new.mp3 keeps its 3 s length, so it was not overwritten.
        assertEquals(3, seconds(new File(AppUtils.storageFolder, "new.mp3")), 0.3);
        assertEquals("a.mp3", title(1));
        option(1, "my_record", 1);
        rename = ShadowDialog.getLatestDialog();
        name = rename.findViewById(R.id.edit_text);
        // The typed b gets .mp3 added; the old file is gone and the row shows the new name.
        name.setText("b");
        click(rename.findViewById(R.id.card_save));
        assertTrue(new File(AppUtils.storageFolder, "b.mp3").exists());
        assertFalse(new File(AppUtils.storageFolder, "a.mp3").exists());
        assertEquals("b.mp3", title(1));

        // Option 2 deletes once the alert is confirmed; old.mp3 sits on row 2 and the list drops
        // to two rows.
        option(2, "my_record", 2);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(new File(AppUtils.storageFolder, "old.mp3").exists());
        assertEquals(2, list.getAdapter().getItemCount());

        // Without write-settings access the settings screen opens in this task, and the choice is
        // applied when the user comes back from it.
        AppOpsManager appOps = app.getSystemService(AppOpsManager.class);
        // Write-settings access is denied, so save-as must ask for it first.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        option(0, "my_record", 3);
        // Entry 1 of the save_as sheet is the alarm choice, as its toast on return shows.
        pick("save_as", 1);
        Intent settings = nextStarted();
        assertEquals("android.settings.action.MANAGE_WRITE_SETTINGS", settings.getAction());
        // No new-task flag, so the settings screen stays in this task and its result comes back
        // here.
        assertEquals(0, settings.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // The result code is cancelled, yet the alarm is set, because by now access has been
        // granted.
        shadowOf(creations).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertEquals(creations.getString(R.string.toast_save_as_alarm), lastToast());
        option(0, "my_record", 3);
        // Entry 0 sets the ringtone. The default ringtone URI's last segment is a media store _id,
        // whose _data column is then checked to be new.mp3.
        pick("save_as", 0);
        assertEquals(creations.getString(R.string.toast_save_as_ringtone), lastToast());
        Uri ringtone = RingtoneManager.getActualDefaultRingtoneUri(creations, RingtoneManager.TYPE_RINGTONE);
        Cursor row = creations.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_data"}, "_id=?", new String[]{ringtone.getLastPathSegment()}, null);
        assertTrue(row.moveToFirst());
        assertEquals(new File(AppUtils.storageFolder, "new.mp3").getPath(), row.getString(0));
    }

    @Test
    public void shareAndProperties() throws Exception {
        openWith("song.mp3");
        option(0, "my_record", 0);
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("audio/*", share.getType());
        assertEquals("content://com.voicechanger.audiovideomixer.audioeffect.fileprovider/external/Voicechanger/song.mp3",
                share.getParcelableExtra(Intent.EXTRA_STREAM).toString());

        // Option 4 shows five label and value rows. The Created value is left unchecked (null),
        // and the 1 s clip's length reads 00:01.
        option(0, "my_record", 4);
        LinearLayout properties = ShadowDialog.getLatestDialog().findViewById(R.id.child_view);
        String[] expected = {"Name", "song.mp3", "Location", new File(AppUtils.storageFolder, "song.mp3").getPath(),
                "Size", AppUtils.formatFileSize(new File(AppUtils.storageFolder, "song.mp3")), "Created", null, "Length", "00:01"};
        assertEquals(5, properties.getChildCount());
        for (int i = 0; i < 5; i++) {
            assertEquals(expected[2 * i], ((TextView) properties.getChildAt(i).findViewById(R.id.text)).getText().toString());
            if (expected[2 * i + 1] != null) {
                assertEquals(expected[2 * i + 1], ((TextView) properties.getChildAt(i).findViewById(R.id.text2)).getText().toString());
            }
        }
    }
}
