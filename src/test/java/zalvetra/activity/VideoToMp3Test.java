/*
 * Two Robolectric tests drive the video picker SelectVideoTabActivity through its two tabs, using
 * the helpers AppTestCase supplies. In the first, a clip in the video grid goes to the trimmer,
 * then to ProcessActivity_VidToAudio, which must leave one mp3 as long as the chosen range. In the
 * second, the file-manager tab walks folders, its breadcrumb row and the back key, and tapping a
 * video there opens the trimmer. Each test writes its media under Device.STORAGE before it builds
 * the activity, so the lists find it when they load.
 */
package zalvetra.activity;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.voicechanger.audiovideomixer.audioeffect.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;

import app.data.model.FileItem;
import app.util.AppUtils;
import device.Device;
import zalvetra.new_trimmer.K4LVideoTrimmer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class VideoToMp3Test extends AppTestCase {

    private static File video(File out) throws Exception {
        // ffmpeg's lavfi test pattern and a 440 Hz sine, both 5 s long, give a clip with both
        // video and audio; -shortest stops the file at the shorter of the two streams.
        return ffmpeg(out, "-f", "lavfi", "-i", "testsrc=duration=5:size=160x120:rate=10", "-f", "lavfi",
                "-i", "sine=frequency=440:duration=5", "-c:v", "mpeg4", "-c:a", "aac", "-shortest");
    }

    private SelectVideoTabActivity tabs() {
        SelectVideoTabActivity tabs = Robolectric.buildActivity(SelectVideoTabActivity.class).setup().get();
        // Lets the tabs' fragments and their first list loads run before any test looks at them.
        idle(100);
        return tabs;
    }

    private static String names(RecyclerView list) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // The two lists use different row layouts: rows of the folder list (mlist) show
            // txt_name_folderr, and crumb rows show tv_top. So a crumb row that has opened Movies
            // then Trips reads "root Movies Trips".
            names.append(((TextView) row(list, i).findViewById(list.getId() == R.id.mlist ? R.id.txt_name_folderr : R.id.tv_top)).getText()).append(' ');
        }
        return names.toString().trim();
    }

    @Test
    public void aVideoChosenInTheGridGivesTheAudioOfTheChosenRange() throws Exception {
        File clip = video(new File(Device.STORAGE, "Movies/clip.mp4"));
        SelectVideoTabActivity tabs = tabs();
        RecyclerView grid = tabs.videoFragment.getView().findViewById(R.id.gridview);
        waitUntil("the videos load", () -> grid.getAdapter().getItemCount() == 1);
        assertEquals("clip.mp4", ((TextView) row(grid, 0).findViewById(R.id.tv_filename)).getText().toString());
        // The grid shows the 5 s clip as mm:ss.
        assertEquals("00:05", ((TextView) row(grid, 0).findViewById(R.id.tv_fileduration)).getText().toString());

        click(row(grid, 0));
        main_trimmer2_activity trimmer = open(main_trimmer2_activity.class);
        assertEquals(clip.getPath(), trimmer.videoPath);
        K4LVideoTrimmer range = trimmer.findViewById(R.id.timeLine);
        // The bars count whole seconds, so the 5 s clip gives a maximum of 5.
        assertEquals(5, range.endBar.getMax());
        range.endBar.setProgress(3);
        // Start may not pass end: a start of 4 over an end of 3 pushes the end to 4. Likewise an
        // end of 3 under a start of 4 pulls the start back to 3. The range ends as 1 s to 3 s.
        range.startBar.setProgress(4);
        assertEquals(4, range.endBar.getProgress());
        range.endBar.setProgress(3);
        assertEquals(3, range.startBar.getProgress());
        range.startBar.setProgress(1);

        click(trimmer.findViewById(R.id.txtsave));
        Intent process = nextStarted(ProcessActivity_VidToAudio.class);
        // The range goes over as millisecond strings: 1 s gives "1000" and 3 s gives "3000".
        assertEquals("1000", process.getStringExtra("Video_start"));
        assertEquals("3000", process.getStringExtra("Video_end"));
        assertTrue(trimmer.isFinishing());
        assertTrue(tabs.isFinishing());
        Robolectric.buildActivity(ProcessActivity_VidToAudio.class, process).setup();
        waitUntil("the audio is taken out", () -> nextStartedPeek() != null);
        nextStarted(MyCreationActivity.class);

        File[] out = AppUtils.storageFolder.listFiles();
        assertEquals(1, out.length);
        assertTrue(out[0].getName().matches("VidToAudio_.*\\.mp3"));
        // The mp3 must last about 3 − 1 = 2 s, within 0.3 s.
        assertEquals(2, seconds(out[0]), 0.3);
    }

    @Test
    public void theFileManagerOpensFoldersAndCrumbsAndGoesUpOnBack() throws Exception {
        File clip = video(new File(Device.STORAGE, "Movies/Trips/clip.mp4"));
        new File(Device.STORAGE, "Movies/Trips/notes.txt").createNewFile();
        SelectVideoTabActivity tabs = tabs();
        tabs.viewPager.setCurrentItem(1);
        idle(0);
        RecyclerView files = tabs.fileFragment.getView().findViewById(R.id.mlist);
        RecyclerView crumbs = tabs.fileFragment.getView().findViewById(R.id.ll_listview_top);
        // At the storage root the list shows its two folders in this order, with the crumb row
        // holding only root.
        assertEquals("Movies Voicechanger", names(files));
        assertEquals("root", names(crumbs));

        click(row(files, 0).findViewById(R.id.rl_main_folder));
        assertEquals("Trips", names(files));
        click(row(files, 0).findViewById(R.id.rl_main_folder));
        // notes.txt is not listed in Trips; only the video is.
        assertEquals("clip.mp4", names(files));
        assertEquals("root Movies Trips", names(crumbs));

        // Crumb 1 is Movies. Tapping it opens that folder and drops the crumbs after it.
        click(row(crumbs, 1));
        assertEquals("Trips", names(files));
        assertEquals("root Movies", names(crumbs));
        // The first back goes from Movies up to the root and keeps the activity open. The second
        // back, at the root, finishes it.
        tabs.onBackPressed();
        assertEquals("Movies Voicechanger", names(files));
        assertFalse(tabs.isFinishing());
        tabs.onBackPressed();
        assertTrue(tabs.isFinishing());
        // Back from a folder opened by a tap stops at the storage root too.
        click(row(files, 0).findViewById(R.id.rl_main_folder));
        tabs.onBackPressed();
        assertEquals("Movies Voicechanger", names(files));
        tabs.onBackPressed();
        assertEquals("Movies Voicechanger", names(files));

        click(row(files, 0).findViewById(R.id.rl_main_folder));
        click(row(files, 0).findViewById(R.id.rl_main_folder));
        // After Movies and then Trips, row 0 is the clip, and its FileItem answers true to
        // isMusic().
        assertTrue(((FileItem) tabs.fileFragment.fileItems.get(0)).isMusic());
        click(row(files, 0).findViewById(R.id.rl_main_folder));
        // A tap on the clip row starts the trimmer with the clip's path as VideoPath.
        assertEquals(clip.getPath(), nextStarted(main_trimmer2_activity.class).getStringExtra("VideoPath"));
    }
}
