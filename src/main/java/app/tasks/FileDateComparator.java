/*
 * Orders files newest first by last-modified time; the activity constructor argument is ignored.
 */
package app.tasks;

import java.io.File;
import java.util.Comparator;

import zalvetra.activity.MyCreationActivity;

public class FileDateComparator implements Comparator<File> {
    @Override
    public int compare(File file, File other) {
        // The arguments are swapped, so a file modified at 2000 sorts before one modified at 1000.
        return Long.compare(other.lastModified(), file.lastModified());
    }

    public FileDateComparator(MyCreationActivity activity) {
        super();
    }
}
