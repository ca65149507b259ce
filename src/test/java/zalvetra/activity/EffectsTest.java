/*
 * Tests EffectsActivity started in two ways: a template intent that carries a file path, and an
 * ACTION_VIEW intent with a media store content uri that the screen resolves to the same path.
 * Saving goes through saveAs: the save dialog, then ProcessVoiceChanger, then MyCreationActivity.
 * The first test checks that the Fast preset saves an MP3 of shorter length and leaves no wav
 * behind. The second test checks that an empty name shows a toast and saves nothing, and that
 * starts with no file close the screen.
 */
package zalvetra.activity;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.voicechanger.audiovideomixer.audioeffect.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import app.model.EffectData;
import app.util.AppUtils;
import device.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class EffectsTest extends AppTestCase {

    /**
     * Relies on the latest dialog being the one that iv_done opened.
     */
    private static void saveAs(EffectsActivity effects, String name) {
        click(effects.findViewById(R.id.iv_done));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_text)).setText(name);
        click(dialog.findViewById(R.id.card_save));
    }

    @Test
    public void aTempoPresetIsSavedAsAnMp3OfTheChangedLength() throws Exception {
        File source = tone(new File(Device.STORAGE, "Music/voice.mp3"), 440, 3);
        Intent intent = new Intent(app, EffectsActivity.class).putExtra(Intent.EXTRA_TEMPLATE, true)
                .putExtra(Intent.EXTRA_STREAM, source.getPath());
        EffectsActivity effects = Robolectric.buildActivity(EffectsActivity.class, intent).setup().get();
        assertEquals("voice.mp3", ((TextView) effects.findViewById(R.id.txtName)).getText().toString());
        // The 3 s tone reports 3 whole seconds.
        assertEquals(3, EffectsActivity.player.getDurationSeconds());

        // Finds "Fast" by name, so the test does not depend on its place in EffectData.names.
        int fast = java.util.Arrays.asList(EffectData.names).indexOf("Fast");
        click(row(effects.findViewById(R.id.recycler_view), fast));
        assertEquals(fast, effects.effectIndex);
        // Choosing an effect starts playback, so the button label switches to "Pause".
        assertEquals("Pause", ((TextView) effects.findViewById(R.id.txtPlay)).getText().toString());
        // The Fast preset sets the second entry of sbEffects to 75.
        assertEquals(75, EffectsActivity.player.sbEffects[1], 0);

        saveAs(effects, "voice1");
        // Saving finishes the effects screen; open then creates ProcessVoiceChanger, and its next
        // start must be MyCreationActivity.
        assertTrue(effects.isFinishing());
        open(ProcessVoiceChanger.class);
        waitUntil("the voice is saved", () -> nextStartedPeek() != null);
        nextStarted(MyCreationActivity.class);

        File saved = new File(AppUtils.storageFolder, "voice1.mp3");
        // The result plays 1.5 times faster: 3 s / 1.5 = 2 s, within 0.15 s.
        assertEquals(seconds(source) / 1.5, seconds(saved), 0.15);
        // No intermediate wav is left in appFolder.
        assertFalse(new File(AppUtils.appFolder, "voice1.wav").exists());
    }

    @Test
    public void aFileSentByAnotherAppOpensAndAnEmptyNameSavesNothing() throws Exception {
        // A second audio entry in another folder; the query below picks the interview row by its
        // _data path.
        tone(new File(Device.STORAGE, "Alarms/aaa_chime.mp3"), 880, 1);
        File source = tone(new File(Device.STORAGE, "Podcasts/zz_interview.mp3"), 440, 2);
        Cursor row = app.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_id"}, "_data=?", new String[]{source.getPath()}, null);
        row.moveToFirst();
        // A media store item uri is the collection uri followed by the row's _id.
        Uri link = Uri.withAppendedPath(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, row.getString(0));
        row.close();
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(link, "audio/mpeg");
        EffectsActivity effects = Robolectric.buildActivity(EffectsActivity.class, view).setup().get();
        assertEquals("zz_interview.mp3", ((TextView) effects.findViewById(R.id.txtName)).getText().toString());
        assertEquals(source.getPath(), EffectsActivity.player.targetPath);
        assertEquals(2, EffectsActivity.player.getDurationSeconds());
        click(effects.findViewById(R.id.txtPlay));
        assertEquals("Pause", ((TextView) effects.findViewById(R.id.txtPlay)).getText().toString());

        // An empty name shows the toast; after 1000 ms storageFolder still has no files.
        saveAs(effects, "");
        open(ProcessVoiceChanger.class);
        assertEquals(effects.getString(R.string.toast_type_file_name), lastToast());
        idle(1000);
        assertEquals(0, AppUtils.storageFolder.list().length);

        // A template start without a file closes the screen.
        Intent empty = new Intent(app, EffectsActivity.class).putExtra(Intent.EXTRA_TEMPLATE, true);
        assertTrue(Robolectric.buildActivity(EffectsActivity.class, empty).setup().get().isFinishing());
        // So does a share that names no file.
        Intent share = new Intent(Intent.ACTION_SEND).setType("audio/mpeg");
        assertTrue(Robolectric.buildActivity(EffectsActivity.class, share).setup().get().isFinishing());
    }
}
