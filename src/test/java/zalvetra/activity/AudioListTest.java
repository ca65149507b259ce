/*
 * Tests OpenAudioActivity listing audio files made under shared storage. It checks the row text,
 * case-insensitive search, and clearing the search with the back key or the close icon. It checks
 * the play and pause icon of each row, and that a row click opens EffectsActivity or, when
 * isFromTrim is set, Crop_audio_activity after a delay. It also checks a reload when the media
 * store reports a change, and the no-data layout for empty storage. Rows are read through
 * AppTestCase.row, which lays the list out first.
 */
package zalvetra.activity;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.voicechanger.audiovideomixer.audioeffect.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;

import device.Device;
import zalvetra.util.EditTextBackEvent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AudioListTest extends AppTestCase {

    /**
     * The list loads off the main thread, so the helper waits until the adapter exists before
     * checking the row count.
     */
    private OpenAudioActivity list(boolean fromTrim, int rows) {
        Intent intent = new Intent(app, OpenAudioActivity.class).putExtra("isFromTrim", fromTrim);
        OpenAudioActivity activity = Robolectric.buildActivity(OpenAudioActivity.class, intent).setup().get();
        waitUntil("the audio list loads", () -> activity.adapter != null);
        assertEquals(rows, activity.adapter.getItemCount());
        return activity;
    }

    private static String name(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.tv_musicname)).getText().toString();
    }

    private static int icon(View row) {
        // Compares by the resource id the drawable was created from, since the drawables
        // themselves cannot be compared directly.
        return shadowOf(((ImageView) row.findViewById(R.id.imgPlay)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void searchPreviewAndOpenForEffectsOrTrimming() throws Exception {
        File music = new File(Device.STORAGE, "Music");
        // Tones of 2, 3 and 1 seconds; the asserts below expect alpha in row 0 and beta in row 1.
        tone(new File(music, "alpha.mp3"), 440, 2);
        tone(new File(music, "beta.mp3"), 660, 3);
        File gamma = tone(new File(music, "gamma.wav"), 880, 1);

        OpenAudioActivity home = list(false, 3);
        RecyclerView rows = home.findViewById(R.id.gridview);
        assertEquals("alpha.mp3", name(rows, 0));
        // Beta's 3 seconds read "0:03", and the tone carries no artist, which the row shows as
        // "<unknown>".
        assertEquals("0:03", ((TextView) row(rows, 1).findViewById(R.id.tv_duaration)).getText().toString());
        assertEquals("<unknown>", ((TextView) row(rows, 1).findViewById(R.id.tv_musicartist)).getText().toString());

        EditTextBackEvent search = home.findViewById(R.id.editSearch);
        // "GAM" matches "gamma.wav" regardless of case.
        search.setText("GAM");
        assertEquals(1, home.adapter.getItemCount());
        assertEquals("gamma.wav", name(rows, 0));
        // Releasing the back key before the keyboard handles it clears the filter and brings all 3
        // rows back.
        search.onKeyPreIme(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(3, home.adapter.getItemCount());
        search.setText("alp");
        assertEquals(1, home.adapter.getItemCount());
        // The search icon and then the close icon also clear a filter.
        click(home.findViewById(R.id.imgSearch));
        click(home.findViewById(R.id.imgClose));
        assertEquals(3, home.adapter.getItemCount());

        // Only the row that is playing shows ic_pause; the other rows keep ic_play, and a second
        // click pauses playback.
        click(row(rows, 2).findViewById(R.id.imgPlay));
        assertTrue(home.isPlaying);
        assertEquals(R.drawable.ic_pause, icon(row(rows, 2)));
        assertEquals(R.drawable.ic_play, icon(row(rows, 0)));
        click(row(rows, 2).findViewById(R.id.imgPlay));
        assertFalse(home.isPlaying);
        assertEquals(R.drawable.ic_play, icon(row(rows, 2)));

        // Without isFromTrim, a row click opens the effects screen with EXTRA_TEMPLATE set and the
        // file path in EXTRA_STREAM.
        click(row(rows, 2).findViewById(R.id.llMain));
        Intent effects = nextStarted(EffectsActivity.class);
        assertTrue(effects.getBooleanExtra(Intent.EXTRA_TEMPLATE, false));
        assertEquals(gamma.getPath(), effects.getStringExtra(Intent.EXTRA_STREAM));

        OpenAudioActivity cutter = list(true, 3);
        click(row(cutter.findViewById(R.id.gridview), 1).findViewById(R.id.llMain));
        // In trim mode the cropper starts only after the clock moves 800 ms; it gets the path and
        // the file name as separate extras.
        idle(800);
        Intent trim = nextStarted(Crop_audio_activity.class);
        assertEquals(new File(music, "beta.mp3").getPath(), trim.getStringExtra("audioPath"));
        assertEquals("beta.mp3", trim.getStringExtra("audioname"));

        // A file added while the list is open comes in once when the media store announces it.
        tone(new File(music, "delta.mp3"), 550, 1);
        // A reload replaces the adapter object, so the test waits for a different instance rather
        // than a different count.
        OpenAudioActivity.AudioAdapter first = home.adapter;
        app.getContentResolver().notifyChange(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null);
        waitUntil("the list reloads", () -> home.adapter != first);
        assertEquals(4, home.adapter.getItemCount());
        // The filter still works on the reloaded adapter: "alp" matches one of four rows.
        search.setText("alp");
        assertEquals(1, home.adapter.getItemCount());
    }

    @Test
    public void anEmptyDeviceShowsTheNoDataLayout() {
        // AppTestCase leaves storage empty apart from the app's folder, so the list has 0 rows.
        OpenAudioActivity empty = list(false, 0);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.tv_no_data).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.llData).getVisibility());
    }
}
