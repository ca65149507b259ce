/*
 * Tests AudiorecordActivity through start, pause, resume, stop and leaving the screen. Each saved
 * mp3's length is compared with the wall-clock time that record() measures while sound is taken. A
 * stop opens EffectsActivity with the file path in EXTRA_STREAM and EXTRA_TEMPLATE set to true.
 * Leaving the screen saves the file and opens nothing. The tolerances allow for the recorder's
 * half-second reads.
 */
package zalvetra.activity;

import android.content.Intent;
import android.media.AudioRecord;
import android.widget.ImageView;

import com.voicechanger.audiovideomixer.audioeffect.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import app.util.AppUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class RecordTest extends AppTestCase {

    /**
     * Lets the given time pass and gives back the seconds that really passed.
     */
    private static double record(long millis) {
        // The deadline uses currentTimeMillis and the measured span uses nanoTime. The value
        // returned can exceed millis by however long waitUntil takes to notice the deadline.
        long begin = System.nanoTime();
        long end = System.currentTimeMillis() + millis;
        waitUntil("time passes", () -> System.currentTimeMillis() >= end);
        return (System.nanoTime() - begin) / 1e9;
    }

    @Test
    public void recordPauseResumeAndStopGiveOneMp3ThatOpensInEffects() {
        Start1Activity main = Robolectric.buildActivity(Start1Activity.class).setup().get();
        click(main.findViewById(R.id.llRecord));
        AudiorecordActivity recorder = open(AudiorecordActivity.class);
        ImageView start = recorder.findViewById(R.id.floating_action_record_start);

        click(start);
        // Only the spans spent recording are added up; the 2 s paused in between are not counted.
        double recorded = record(3000);
        click(recorder.findViewById(R.id.floating_action_record_pause));
        record(2000);
        click(start);
        recorded += record(2500);
        click(recorder.findViewById(R.id.floating_action_record_stop));

        waitUntil("the recording is saved", () -> nextStartedPeek() != null);
        Intent effects = nextStarted(EffectsActivity.class);
        waitUntil("the recorder stops", () -> recorder.audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_STOPPED);
        // Half a second more passes after the recorder stops, so a second, late activity start
        // would be caught by the assertNull.
        record(500);
        assertNull(nextStarted());
        assertTrue(effects.getBooleanExtra(Intent.EXTRA_TEMPLATE, false));
        File file = new File(effects.getStringExtra(Intent.EXTRA_STREAM));
        assertEquals(AppUtils.storageFolder, file.getParentFile());
        // Saved in storageFolder under a name like Voice_<something>.mp3.
        assertTrue(file.getName().matches("Voice_.*\\.mp3"));
        // Each read waits for half a second of sound (22050 samples at 44100 Hz). Pause and Stop
        // each let the read under way finish (0 to 0.5 s more), and the resume first takes the
        // half second the recorder kept while paused.
        assertEquals(recorded + 0.9, seconds(file), 0.75);
        assertTrue(recorder.isFinishing());
    }

    @Test
    public void stopWhilePausedAndLeavingWhileRecordingCloseTheRecording() {
        ActivityController<AudiorecordActivity> screen = Robolectric.buildActivity(AudiorecordActivity.class).setup();
        AudiorecordActivity recorder = screen.get();
        ImageView start = recorder.findViewById(R.id.floating_action_record_start);
        click(start);
        double recorded = record(1500);
        click(recorder.findViewById(R.id.floating_action_record_pause));
        record(1000);
        click(recorder.findViewById(R.id.floating_action_record_stop));
        waitUntil("the recorder stops", () -> recorder.audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_STOPPED);
        waitUntil("the recording is saved", () -> nextStartedPeek() != null);
        File file = new File(nextStarted(EffectsActivity.class).getStringExtra(Intent.EXTRA_STREAM));
        // Stopping while paused adds only the read already under way, 0 to 0.5 s, hence 0.25 ±
        // 0.5. For example, 1.5 s recorded allows 1.25 to 2.25 s.
        assertEquals(recorded + 0.25, seconds(file), 0.5);
        file.delete();

        // Leaving the screen saves what was recorded and opens nothing.
        ActivityController<AudiorecordActivity> left = Robolectric.buildActivity(AudiorecordActivity.class).setup();
        click(left.get().findViewById(R.id.floating_action_record_start));
        recorded = record(1500);
        // Running pause, stop and destroy while recording still writes the file named by
        // outputPath.
        left.pause().stop().destroy();
        waitUntil("the recorder stops", () -> left.get().audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_STOPPED);
        record(500);
        assertNull(nextStarted());
        assertEquals(recorded + 0.25, seconds(new File(left.get().outputPath)), 0.5);
    }

    @Test
    public void stopOrPauseBeforeStartOnlyAsksToStart() {
        AudiorecordActivity recorder = Robolectric.buildActivity(AudiorecordActivity.class).setup().get();
        // Stop and pause before start only show the toast. A second later nothing has started and
        // the storage folder is still empty.
        click(recorder.findViewById(R.id.floating_action_record_stop));
        assertEquals("Please start recording first.", lastToast());
        click(recorder.findViewById(R.id.floating_action_record_pause));
        assertEquals("Please start recording first.", lastToast());
        idle(1000);
        assertNull(nextStarted());
        assertEquals(0, AppUtils.storageFolder.list().length);
    }
}
