/*
 * Tests trimming in Crop_audio_activity, which is opened with audioPath and audioname extras. The
 * start and end markers are pixel positions, turned into seconds with waveform.pixelsToSeconds.
 * The tests cover the time-entry dialogs, playback from the start marker, zoom, and saving through
 * ProcessActivity_AudioCutter into storageFolder. Four inputs are tried: an mp3 used as is, a wav
 * turned into temp.mp3 first, a FLAC with no stored length, and a file that is not audio at all.
 */
package zalvetra.activity;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.voicechanger.audiovideomixer.audioeffect.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import app.util.AppUtils;
import device.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TrimTest extends AppTestCase {

    private Crop_audio_activity open(File audio) {
        Intent intent = new Intent(app, Crop_audio_activity.class)
                .putExtra("audioPath", audio.getPath()).putExtra("audioname", audio.getName());
        Crop_audio_activity crop = Robolectric.buildActivity(Crop_audio_activity.class, intent).setup().get();
        // The screen counts as ready only once the waveform is set and initialized, the player
        // exists and the info text is filled in.
        waitUntil("the waveform and the player are ready", () -> crop.waveform != null
                && crop.waveform.isInitialized() && crop.player != null && crop.dataText.getText().length() > 0);
        return crop;
    }

    private static void enterTime(TextView field, String h, String m, String s, String ms) {
        // Tapping a time field opens a dialog with hour, minute, second and millisecond boxes; OK
        // applies them.
        click(field);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.hour)).setText(h);
        ((EditText) dialog.findViewById(R.id.minutes)).setText(m);
        ((EditText) dialog.findViewById(R.id.seconds)).setText(s);
        ((EditText) dialog.findViewById(R.id.miliseconds)).setText(ms);
        click(dialog.findViewById(R.id.pick_ok));
    }

    private static double at(Crop_audio_activity crop, int position) {
        // Marker positions are in pixels at the current zoom, so the checks go through the
        // waveform's own conversion.
        return crop.waveform.pixelsToSeconds(position);
    }

    private File save(Crop_audio_activity crop, String name) {
        // The save dialog closes the trim screen. The cutter then runs, opens the creations list
        // and leaves the file as name plus .mp3 in storageFolder.
        click(crop.findViewById(R.id.btnsaveData1));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_final_name)).setText(name);
        click(dialog.findViewById(R.id.card_save));
        assertTrue(crop.isFinishing());
        open(ProcessActivity_AudioCutter.class);
        waitUntil("the cut is done", () -> nextStartedPeek() != null);
        nextStarted(MyCreationActivity.class);
        return new File(AppUtils.storageFolder, name + ".mp3");
    }

    @Test
    public void timesTypedIntoTheDialogsMoveTheMarkersAndSaveCutsThatRange() throws Exception {
        File song = tone(new File(Device.STORAGE, "Music/song.mp3"), 440, 60);
        Crop_audio_activity crop = open(song);
        // On a 60 s song the first selection runs from 0 to 30 s.
        assertEquals(0, at(crop, crop.startPos), 0.03);
        assertEquals(30, at(crop, crop.endPos), 0.03);
        assertTrue(crop.dataText.getText().toString(), crop.dataText.getText().toString().matches("MP3, 44100 Hz, 128 kbps, 60\\.\\d\\d seconds"));
        assertEquals("song", crop.nameText.getText().toString());

        // The end dialog moves only the end marker.
        enterTime(crop.endText, "0", "0", "20", "0");
        assertEquals(0, at(crop, crop.startPos), 0.03);
        assertEquals(20, at(crop, crop.endPos), 0.03);
        // The start dialog keeps the selection's width, so the end moves along to 30 s.
        enterTime(crop.startText, "0", "0", "10", "0");
        assertEquals(10, at(crop, crop.startPos), 0.03);
        assertEquals(30, at(crop, crop.endPos), 0.03);
        // 0:01:30 is 90 s, past the 60 s song, so a toast is shown and the start stays at 10 s.
        enterTime(crop.startText, "0", "1", "30", "0");
        assertEquals("Start Time is larger than Audio length. Please check & correct.", lastToast());
        assertEquals(10, at(crop, crop.startPos), 0.03);

        click(crop.playButton);
        assertTrue(crop.isPlaying);
        // Playback begins at the start marker, 10 000 ms within 100 ms.
        assertEquals(10000, crop.player.getCurrentPosition(), 100);
        int max = crop.maxPos;
        // Zooming in doubles maxPos (within 2 px) while the markers keep their times; zooming out
        // gives back maxPos exactly.
        click(crop.findViewById(R.id.iv_plusicon));
        assertEquals(2 * max, crop.maxPos, 2);
        assertEquals(10, at(crop, crop.startPos), 0.03);
        assertEquals(30, at(crop, crop.endPos), 0.03);
        click(crop.findViewById(R.id.iv_minusicon));
        assertEquals(max, crop.maxPos);
        click(crop.playButton);
        assertFalse(crop.isPlaying);

        File cut = save(crop, "cut1");
        // The cut from 10 to 30 s lasts 20 s.
        assertEquals(20, seconds(cut), 0.3);
    }

    @Test
    public void aWavFileIsConvertedFirstAndThenTrims() throws Exception {
        File voice = tone(new File(Device.STORAGE, "Music/voice.wav"), 440, 5);
        Crop_audio_activity crop = open(voice);
        // The wav is played and cut from temp.mp3 in the files folder; all 5 s are selected, since
        // the clip is shorter than 30 s.
        assertEquals(new File(crop.getFilesDir(), "temp.mp3").getPath(), crop.audioPath);
        assertEquals(5, at(crop, crop.endPos), 0.1);

        File cut = save(crop, "cut2");
        assertEquals(5, seconds(cut), 0.3);
    }

    @Test
    public void aFileOfUnknownLengthConvertsAndABrokenOneShowsTheError() throws Exception {
        // FLAC written to a pipe carries no length.
        File memo = new File(Device.STORAGE, "Music/memo.flac");
        memo.getParentFile().mkdirs();
        // ffmpeg must exit with 0, so the FLAC really was written.
        assertEquals(0, new ProcessBuilder("ffmpeg", "-nostdin", "-v", "error", "-f", "lavfi", "-i",
                "sine=frequency=440:duration=5", "-f", "flac", "-").redirectOutput(memo).start().waitFor());
        Crop_audio_activity crop = open(memo);
        // The length is still found, so the end marker sits at the 5 s end.
        assertEquals(5, at(crop, crop.endPos), 0.1);
        // A start that would carry the end past the audio's end leaves the end there.
        enterTime(crop.startText, "0", "0", "3", "0");
        assertEquals(3, at(crop, crop.startPos), 0.03);
        assertEquals(5, at(crop, crop.endPos), 0.1);
        // Cutting from 3 to 5 s gives 2 s.
        assertEquals(2, seconds(save(crop, "cut3")), 0.3);

        File broken = new File(Device.STORAGE, "Music/broken.wav");
        // Bytes that are not sound under a .wav name.
        java.nio.file.Files.write(broken.toPath(), "not a sound".getBytes());
        Intent intent = new Intent(app, Crop_audio_activity.class)
                .putExtra("audioPath", broken.getPath()).putExtra("audioname", broken.getName());
        Robolectric.buildActivity(Crop_audio_activity.class, intent).setup();
        // The progress dialog also counts as an alert dialog, so only an alert of another type is
        // taken as the error.
        waitUntil("the error shows", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog));
        assertEquals("Enable to edit this Audio File", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
