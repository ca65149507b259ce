package zalvetra.activity;

import android.content.Intent;
import android.widget.ImageView;

import com.voicechanger.audiovideomixer.audioeffect.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;

import app.util.AppUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class RecordTest extends AppTestCase {

    private static void record(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitUntil("time passes", () -> System.currentTimeMillis() >= end);
    }

    @Test
    public void recordPauseResumeAndStopGiveOneMp3ThatOpensInEffects() {
        AudiorecordActivity recorder = Robolectric.buildActivity(AudiorecordActivity.class).setup().get();
        ImageView start = recorder.findViewById(R.id.floating_action_record_start);

        click(start);
        record(2000);
        click(recorder.findViewById(R.id.floating_action_record_pause));
        record(1500);
        click(start);
        record(2000);
        click(recorder.findViewById(R.id.floating_action_record_stop));

        waitUntil("the recording is saved", () -> nextStartedPeek() != null);
        Intent effects = nextStarted(EffectsActivity.class);
        assertTrue(effects.getBooleanExtra(Intent.EXTRA_TEMPLATE, false));
        File file = new File(effects.getStringExtra(Intent.EXTRA_STREAM));
        assertEquals(AppUtils.storageFolder, file.getParentFile());
        assertTrue(file.getName().matches("Voice_.*\\.mp3"));
        assertEquals(4.0, seconds(file), 0.8);
        assertTrue(recorder.isFinishing());
    }

    @Test
    public void stopOrPauseBeforeStartOnlyAsksToStart() {
        AudiorecordActivity recorder = Robolectric.buildActivity(AudiorecordActivity.class).setup().get();
        click(recorder.findViewById(R.id.floating_action_record_stop));
        assertEquals("Please start recording first.", lastToast());
        click(recorder.findViewById(R.id.floating_action_record_pause));
        assertEquals("Please start recording first.", lastToast());
        idle(1000);
        assertNull(nextStarted());
        assertEquals(0, AppUtils.storageFolder.list().length);
    }
}
