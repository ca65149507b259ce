/*
 * Tests SoundFile.create on MP3 files that ffmpeg makes in a temporary folder. One test checks the
 * format fields, the frame gains over a silent second and a loud second, and that every seekable
 * offset lands on an MPEG frame header. Another expects FileNotFoundException for a path that does
 * not exist. The last checks that a non-MP3 name, an empty MP3, and a progress listener that
 * answers false each give null.
 */
package app.audio.editor.soundfile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.RandomAccessFile;

import zalvetra.activity.AppTestCase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SoundFileTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * One second of silence, then one second of a loud tone.
     */
    private File quietThenLoud() throws Exception {
        // The expression is zero before t = 1 and a 0.8-amplitude 440 Hz sine after it, for 2
        // seconds at 44100 Hz, encoded at 128 kbit/s. The backslashes escape the commas for the
        // filter parser.
        return AppTestCase.ffmpeg(new File(folder.getRoot(), "quiet-loud.mp3"), "-f", "lavfi", "-i",
                "aevalsrc=if(gte(t\\,1)\\,0.8*sin(2*PI*440*t)\\,0):d=2:s=44100", "-b:a", "128k");
    }

    @Test
    public void framesCarryTheirLoudnessAndTheirOffsetInTheFile() throws Exception {
        File file = quietThenLoud();
        SoundFile sound = SoundFile.create(file.getPath(), fraction -> true);
        assertEquals(44100, sound.getSampleRate());
        assertEquals(1152, sound.getSamplesPerFrame());
        // 2 × 44100 / 1152 ≈ 76.6 frames; the tolerance of 3 absorbs padding frames added by the
        // encoder.
        assertEquals(2 * 44100 / 1152.0, sound.getNumFrames(), 3);
        assertEquals(128, sound.getAvgBitrateKbps());
        // Integer division gives 38 frames per second, so index 19 lies inside the silent second
        // and index 57 inside the loud one.
        int second = 44100 / 1152;
        assertTrue(sound.getFrameGains()[second / 2] < 100);
        assertTrue(sound.getFrameGains()[second + second / 2] > 10000);
        try (RandomAccessFile raw = new RandomAccessFile(file, "r")) {
            for (int frame = 0; frame < sound.getNumFrames(); frame++) {
                raw.seek(sound.getSeekableFrameOffset(frame));
                // An MPEG audio frame header starts with eleven set bits: a 0xFF byte, then a byte
                // whose top three bits are set.
                assertEquals(0xFF, raw.read());
                assertEquals(0xE0, raw.read() & 0xE0);
            }
        }
        // One past the last frame the offset is -1.
        assertEquals(-1, sound.getSeekableFrameOffset(sound.getNumFrames()));
    }

    @Test(expected = FileNotFoundException.class)
    public void aMissingFileCannotBeRead() throws Exception {
        SoundFile.create(new File(folder.getRoot(), "none.mp3").getPath(), null);
    }

    @Test
    public void otherFormatsAndAStoppedDecodingGiveNothing() throws Exception {
        assertNull(SoundFile.create(folder.newFile("voice.wav").getPath(), null));
        // The listener answers false once decoding passes half the file, and create then returns
        // null instead of a partial result.
        assertNull(SoundFile.create(quietThenLoud().getPath(), fraction -> fraction < 0.5));
        assertNull(SoundFile.create(folder.newFile("empty.mp3").getPath(), null));
    }
}
