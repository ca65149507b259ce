/*
 * Orders FileItem entries by name ignoring case, so "apple" sorts before "Banana". Each argument
 * is cast to FileItem.
 */
package app.media.pick;

import app.data.model.FileItem;

import java.util.Comparator;

public class FileNameComparator implements Comparator {
    public FileNameComparator(FileBrowserFragment fragment) {
    }

    @Override
    public int compare(Object item1, Object item2) {
        FileItem image1 = (FileItem) item1;
        FileItem image2 = (FileItem) item2;

        int result = image1.name.compareToIgnoreCase(image2.name);
        return result;
    }
}
