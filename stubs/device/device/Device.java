package device;

import android.app.Application;
import android.content.pm.PackageManager;
import android.media.AudioRecord;
import android.provider.MediaStore;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for the phone's media services, which Robolectric lacks: shared storage at
 * /storage/emulated/0, a MediaStore that lists its audio and video files, the media durations
 * (measured with ffprobe) for Robolectric's MediaPlayer and MediaMetadataRetriever, and a
 * microphone that hears a 440 Hz tone in real time.
 */
public class Device {
    public static final File STORAGE = new File("/storage/emulated/0");
    private static final Map<String, Integer> durations = new ConcurrentHashMap<>();
    private static final Map<AudioRecord, ShadowAudioRecord.AudioRecordSource> microphones =
            Collections.synchronizedMap(new WeakHashMap<>());

    /**
     * Sets the device up for the application under test, with empty shared storage.
     */
    public static void install() {
        deleteChildren(STORAGE);
        STORAGE.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(STORAGE.toPath());
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new MediaStoreProvider(STORAGE));
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            int duration = durationMs(pathOf(source));
            return duration < 0 ? null : new ShadowMediaPlayer.MediaInfo(duration, 0);
        });
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_MICROPHONE, true);
        // Robolectric asks for the source at each read, so each recorder keeps its own.
        ShadowAudioRecord.setSourceProvider(record -> microphones.computeIfAbsent(record, Device::microphone));
    }

    /**
     * The file path a media data source names, or null for other sources.
     */
    static String pathOf(DataSource source) {
        try {
            Field field = DataSource.class.getDeclaredField("dataSource");
            field.setAccessible(true);
            String name = (String) field.get(source);
            return name.startsWith("file://") ? name.substring(7) : name;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The length of a media file in milliseconds as ffprobe reads it, or -1 when it is not one.
     */
    public static int durationMs(String path) {
        if (path == null || !new File(path).isFile()) {
            return -1;
        }
        File file = new File(path);
        String key = path + ':' + file.lastModified() + ':' + file.length();
        return durations.computeIfAbsent(key, k -> {
            try {
                Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration",
                        "-of", "default=noprint_wrappers=1:nokey=1", path).redirectErrorStream(true).start();
                String out = new String(p.getInputStream().readAllBytes()).trim();
                return p.waitFor() == 0 ? (int) Math.round(Double.parseDouble(out) * 1000) : -1;
            } catch (Exception e) {
                return -1;
            }
        });
    }

    /**
     * A microphone that hears a 440 Hz tone in real time. From the recorder's first read, samples
     * fall due at its sample rate. A read takes the due samples at once and waits only for those
     * not yet due. Due samples that are not read are kept up to the recorder's buffer size, and
     * the oldest beyond it are lost, as while the app pauses.
     */
    private static ShadowAudioRecord.AudioRecordSource microphone(AudioRecord record) {
        int rate = record.getSampleRate();
        long buffer;
        try {
            Field field = AudioRecord.class.getDeclaredField("mNativeBufferSizeInBytes");
            field.setAccessible(true);
            buffer = field.getInt(record) / (2L * record.getChannelCount());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return new ShadowAudioRecord.AudioRecordSource() {
            long start = -1;
            long sample;

            @Override
            public synchronized int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                long now = System.nanoTime();
                if (start < 0) {
                    start = now;
                }
                sample = Math.max(sample, (now - start) * rate / 1_000_000_000L - buffer);
                try {
                    TimeUnit.NANOSECONDS.sleep((sample + size) * 1_000_000_000L / rate - (now - start));
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                for (int i = 0; i < size; i++, sample++) {
                    data[offset + i] = (short) (8000 * Math.sin(2 * Math.PI * 440 * sample / rate));
                }
                return size;
            }

            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                short[] samples = new short[size / 2];
                readInShortArray(samples, 0, samples.length, blocking);
                ByteBuffer.wrap(data, offset, size).order(java.nio.ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(samples);
                return samples.length * 2;
            }
        };
    }

    private static void deleteChildren(File dir) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            deleteChildren(child);
            child.delete();
        }
    }
}
