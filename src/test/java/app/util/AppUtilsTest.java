/*
 * Robolectric tests of the text that AppUtils formats for durations and file sizes, and of
 * isDateExpired on "yyyy/MM/dd" strings. Device.install runs before each test.
 */
package app.util;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;

import device.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The formats the lists show and the day the more-apps list is kept.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUpDevice() {
        Device.install();
    }

    @Test
    public void durationsAndSizesAreShortened() throws Exception {
        // 5,400 ms truncates to 5 s and reads "0:05". 3,725,000 ms is 1 h 2 min 5 s and reads
        // "1:2:05", with hours and minutes not padded.
        assertEquals("0:05", AppUtils.formatDuration(5_400));
        assertEquals("1:2:05", AppUtils.formatDuration(3_725_000));
        File file = folder.newFile();
        try (RandomAccessFile raw = new RandomAccessFile(file, "rw")) {
            // 1536 bytes is 1.5 × 1024. Below, 3 × 1,048,576 + 262,144 = 3,407,872 bytes, which is
            // 3.25 × 1,048,576.
            raw.setLength(1536);
            assertEquals("1.5KB", AppUtils.formatFileSize(file));
            raw.setLength(3 * 1024 * 1024 + 1024 * 1024 / 4);
            assertEquals("3.25MB", AppUtils.formatFileSize(file));
        }
        // A directory, rather than a file, gives "Unknown".
        assertEquals("Unknown", AppUtils.formatFileSize(folder.getRoot()));
    }

    @Test
    public void theSavedDateExpiresFromTheNextDayOn() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        assertFalse(AppUtils.isDateExpired(format.format(new Date())));
        // 36 hours back always falls on an earlier calendar day, even just after midnight, so that
        // date is expired.
        assertTrue(AppUtils.isDateExpired(format.format(new Date(System.currentTimeMillis() - 36L * 3600 * 1000))));
        // Empty and unparsable strings both count as expired.
        assertTrue(AppUtils.isDateExpired(""));
        assertTrue(AppUtils.isDateExpired("not a date"));
    }
}
