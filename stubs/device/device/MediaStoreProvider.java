package device;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Part of the device stand-in: a MediaStore that lists the audio files (content://media/external/
 * audio/media) or the video files (…/video/media) found under a folder, with the columns the app
 * reads, and their MIME types. A link that ends in an id (…/audio/media/<id>) gives that file's
 * row alone. It honours a "column=?" selection and a "column [DESC]" sort order, and its cursors
 * follow changes announced with notifyChange.
 */
public class MediaStoreProvider extends ContentProvider {
    private static final List<String> AUDIO = Arrays.asList("mp3", "wav", "m4a", "aac", "ogg", "flac", "amr");
    private static final List<String> VIDEO = Arrays.asList("mp4", "mkv", "avi", "flv", "wmv", "mov", "3gp");
    private static final String[] COLUMNS = {"_id", "_data", "_display_name", "title", "duration", "artist",
            "date_added", "datetaken", "_size", "mime_type"};
    private final File root;

    public MediaStoreProvider(File root) {
        this.root = root;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        boolean video = uri.getPath().contains("/video/");
        List<Object[]> rows = new ArrayList<>();
        collect(root, video ? VIDEO : AUDIO, video, rows);
        String id = uri.getLastPathSegment();
        if (id.matches("\\d+")) {
            rows.removeIf(row -> !String.valueOf(row[0]).equals(id));
        }
        if (selection != null && selection.trim().endsWith("=?")) {
            int column = Arrays.asList(COLUMNS).indexOf(selection.trim().replace("=?", "").trim());
            rows.removeIf(row -> !String.valueOf(row[column]).equals(selectionArgs[0]));
        }
        if (sortOrder != null) {
            String[] parts = sortOrder.trim().split("\\s+");
            int column = Arrays.asList(COLUMNS).indexOf(parts[0]);
            Comparator<Object[]> order = Comparator.comparing(row -> (Comparable) row[column]);
            rows.sort(parts.length > 1 && parts[1].equalsIgnoreCase("DESC") ? order.reversed() : order);
        }
        String[] names = projection != null ? projection : COLUMNS;
        MatrixCursor cursor = new MatrixCursor(names);
        for (Object[] row : rows) {
            Object[] values = new Object[names.length];
            for (int i = 0; i < names.length; i++) {
                int column = Arrays.asList(COLUMNS).indexOf(names[i]);
                values[i] = column < 0 ? null : row[column];
            }
            cursor.addRow(values);
        }
        // A change announced for the listed files reaches the loaders that hold this cursor.
        cursor.setNotificationUri(RuntimeEnvironment.getApplication().getContentResolver(), uri);
        return cursor;
    }

    private void collect(File dir, List<String> extensions, boolean video, List<Object[]> rows) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            String name = file.getName();
            String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ENGLISH);
            if (file.isDirectory()) {
                collect(file, extensions, video, rows);
            } else if (extensions.contains(extension)) {
                long modified = file.lastModified();
                int duration = Device.durationMs(file.getPath());
                rows.add(new Object[]{(long) file.getPath().hashCode() & 0xffffffL, file.getPath(), name,
                        name.substring(0, name.lastIndexOf('.')), duration < 0 ? null : String.valueOf(duration),
                        video ? null : "<unknown>", modified / 1000, modified, file.length(),
                        (video ? "video/" : "audio/") + extension});
            }
        }
    }

    /**
     * The MIME type of the file whose id ends the URI.
     */
    @Override
    public String getType(Uri uri) {
        Cursor row = query(uri, new String[]{"mime_type"}, null, null, null);
        return row.moveToFirst() ? row.getString(0) : null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
