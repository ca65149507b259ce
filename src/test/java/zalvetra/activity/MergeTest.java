/*
 * Runs the merge flow end to end. Tones written with ffmpeg into the device's Music folder are
 * listed by SelectAudioForMergeActivity, picked, then reordered and pruned in
 * ArrangeAudioActivity. ProcessActivity_Join then joins them into one mp3, whose length and
 * loudness are measured again with ffmpeg. The selection lives in the static
 * SelectAudioForMergeActivity.selectedItems, which the arrange screen edits and names() reads, so
 * the order checks all go through that shared list. The two other tests cover a refusal with fewer
 * than two clips and a join whose first input has been deleted.
 */
package zalvetra.activity;

import android.app.Dialog;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.voicechanger.audiovideomixer.audioeffect.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import app.util.AppUtils;
import device.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MergeTest extends AppTestCase {

    private SelectAudioForMergeActivity picker(int rows) {
        SelectAudioForMergeActivity picker = Robolectric.buildActivity(SelectAudioForMergeActivity.class).setup().get();
        // The adapter field is only set once loading ends, so it is polled for; rows is then the
        // exact count expected.
        waitUntil("the audio list loads", () -> picker.audioAdapter != null);
        assertEquals(rows, picker.audioAdapter.getItemCount());
        return picker;
    }

    private static void pick(SelectAudioForMergeActivity picker, String name) {
        RecyclerView list = picker.findViewById(R.id.gridview);
        // Clicks every row whose file name matches, so one call can click more than one row when
        // names repeat.
        for (int i = 0; i < picker.audioItems.size(); i++) {
            if (new File(picker.audioItems.get(i).path).getName().equals(name)) {
                click(row(list, i).findViewById(R.id.llMain));
            }
        }
    }

    private static String names() {
        StringBuilder names = new StringBuilder();
        // Reads the static selection in its current order and gives back the file names joined by
        // spaces, with the trailing space trimmed.
        for (SelectAudioForMergeActivity.AudioItem item : SelectAudioForMergeActivity.selectedItems) {
            names.append(new File(item.path).getName()).append(' ');
        }
        return names.toString().trim();
    }

    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        // One-pointer event at x = 100 with the same down time and event time, sent straight to
        // the view and then recycled.
        MotionEvent event = MotionEvent.obtain(now, now, action, 100, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Mean loudness in dB of a part of a file, as ffmpeg's volumedetect measures it.
     */
    private static double loudness(File file, String from, String length) throws Exception {
        // -ss and -t before -i limit what is read from the input, the null muxer discards the
        // output, and stderr is merged so the volumedetect report arrives on the one stream read
        // below.
        Process p = new ProcessBuilder("ffmpeg", "-nostdin", "-ss", from, "-t", length, "-i", file.getPath(),
                "-af", "volumedetect", "-f", "null", "-").redirectErrorStream(true).start();
        // All output is read before waitFor, so the process cannot stall on a full pipe.
        String out = new String(p.getInputStream().readAllBytes());
        p.waitFor();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("mean_volume: (-?[\\d.]+) dB").matcher(out);
        // The raw ffmpeg text is the failure message when no mean_volume line is found.
        assertTrue(out, m.find());
        return Double.parseDouble(m.group(1));
    }

    @Test
    public void pickedClipsAreReorderedByDragAndJoinedIntoOneMp3() throws Exception {
        File music = new File(Device.STORAGE, "Music");
        // Only the two mp3 clips are turned down to 0.05, about 26 dB lower; the wav stays loud
        // for the loudness check at the end.
        String quiet = "volume=0.05";
        ffmpeg(new File(music, "a_three.mp3"), "-f", "lavfi", "-i", "sine=frequency=440:duration=3", "-ac", "2", "-af", quiet);
        ffmpeg(new File(music, "b_two.mp3"), "-f", "lavfi", "-i", "sine=frequency=660:duration=2", "-ac", "2", "-af", quiet);
        ffmpeg(new File(music, "c_one.wav"), "-f", "lavfi", "-i", "sine=frequency=880:duration=1", "-ac", "2");
        ffmpeg(new File(music, "d_extra.mp3"), "-f", "lavfi", "-i", "sine=frequency=550:duration=4", "-ac", "2");

        SelectAudioForMergeActivity picker = picker(4);
        // A file added while the list is open comes in once when the media store announces it.
        tone(new File(music, "e_late.mp3"), 330, 1);
        SelectAudioForMergeActivity.AudioListAdapter first = picker.audioAdapter;
        // Notifying the media store URI makes the picker reload. A new adapter object shows the
        // reload, and the count goes from 4 to 5.
        picker.getContentResolver().notifyChange(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null);
        waitUntil("the list reloads", () -> picker.audioAdapter != first);
        assertEquals(5, picker.audioAdapter.getItemCount());
        pick(picker, "a_three.mp3");
        // With only one clip picked, Done shows the toast and starts nothing.
        click(picker.findViewById(R.id.imgDone));
        assertEquals("Please select atlist two Audios to merge audio", lastToast());
        assertEquals(null, nextStarted());
        pick(picker, "b_two.mp3");
        pick(picker, "c_one.wav");
        pick(picker, "d_extra.mp3");
        // Picking d_extra.mp3 three times still leaves it once in the selection, after the others
        // in pick order.
        pick(picker, "d_extra.mp3");
        pick(picker, "d_extra.mp3");
        click(picker.findViewById(R.id.imgDone));
        ArrangeAudioActivity arrange = open(ArrangeAudioActivity.class);
        assertEquals("a_three.mp3 b_two.mp3 c_one.wav d_extra.mp3", names());

        RecyclerView list = arrange.findViewById(R.id.rvVideoAlbum);
        // The cancel icon on the last row removes d_extra.mp3, leaving three clips.
        click(row(list, 3).findViewById(R.id.image_cancel));
        assertEquals(3, arrange.adapter.getItemCount());

        View wav = row(list, 2);
        // The drag starts from the middle of the wav row. After a long press it moves up in 10 px
        // steps until it is one row height above the list's top. For example, with a row top of
        // 200 and a height of 100, it moves from 250 down to -90 and lifts at -100.
        float wavY = wav.getTop() + wav.getHeight() / 2f;
        touch(list, MotionEvent.ACTION_DOWN, wavY);
        wav.findViewById(R.id.rl_main).performLongClick();
        for (float y = wavY; y > -wav.getHeight(); y -= 10) {
            touch(list, MotionEvent.ACTION_MOVE, y);
            row(list, 0);
        }
        touch(list, MotionEvent.ACTION_UP, -wav.getHeight());
        // The wav clip is dragged from last to first.
        assertEquals("c_one.wav a_three.mp3 b_two.mp3", names());
        // The moved rows are not bound again; their icons act on where they stand now.
        click(row(list, 2).findViewById(R.id.image_cancel));
        assertEquals("c_one.wav a_three.mp3", names());

        click(arrange.findViewById(R.id.imgOk));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_final_name)).setText("my merge");
        click(dialog.findViewById(R.id.card_save));
        open(ProcessActivity_Join.class);
        // Waits until the join screen starts its next activity, which must be the creations list.
        waitUntil("the merge is done", () -> nextStartedPeek() != null);
        nextStarted(MyCreationActivity.class);

        File merged = new File(AppUtils.storageFolder, "my merge.mp3");
        // The wav (1 s) plus the 440 Hz mp3 (3 s) come to 4 s, within 0.3 s.
        assertEquals(4, seconds(merged), 0.3);
        // The 0.1 to 0.9 s window lies in the loud wav clip, and the window from 1.3 s on lies in
        // the quiet clip. The front must be more than 15 dB louder.
        assertTrue(loudness(merged, "0.1", "0.8") > loudness(merged, "1.3", "4") + 15);
    }

    @Test
    public void fewerThanTwoClipsCannotBeMerged() {
        // The picker starts each choice with an empty list.
        SelectAudioForMergeActivity.selectedItems = new java.util.ArrayList<>();
        // The arrange screen is built directly on the empty list; OK then shows the same toast as
        // the picker and starts nothing.
        ArrangeAudioActivity arrange = Robolectric.buildActivity(ArrangeAudioActivity.class).setup().get();
        click(arrange.findViewById(R.id.imgOk));
        assertEquals("Please select atlist two Audios to merge audio", lastToast());
        assertEquals(null, nextStarted());
    }

    @Test
    public void aJoinThatFailsShowsAnErrorAndCloses() throws Exception {
        File music = new File(Device.STORAGE, "Music");
        File one = tone(new File(music, "one.mp3"), 440, 1);
        tone(new File(music, "two.mp3"), 660, 1);
        SelectAudioForMergeActivity picker = picker(2);
        pick(picker, "one.mp3");
        pick(picker, "two.mp3");
        // The first clip is deleted before the join reads it.
        one.delete();
        click(picker.findViewById(R.id.imgDone));
        ArrangeAudioActivity arrange = open(ArrangeAudioActivity.class);
        click(arrange.findViewById(R.id.imgOk));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.card_save));
        ProcessActivity_Join join = open(ProcessActivity_Join.class);
        // The join screen closes itself, shows the error toast and starts no other screen.
        waitUntil("the join gives up", join::isFinishing);
        assertEquals("Error in processing file. Please try again", lastToast());
        assertEquals(null, nextStarted());
    }
}
