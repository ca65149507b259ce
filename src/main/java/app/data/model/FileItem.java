package app.data.model;

import java.util.Date;

/**
 * One entry of the file browser: a folder or a video file.
 */
public class FileItem {
    public String name;
    public String path;
    public boolean isFile;
    public boolean isDirectory;

    public FileItem(String name, String path, String date, boolean isFile, boolean isDirectory,
                    boolean selected, long length, Date lastModified, boolean isHidden) {
        this.name = name;
        this.path = path;
        this.isFile = isFile;
        this.isDirectory = isDirectory;
    }

    public boolean isFolder() {
        return isDirectory;
    }

    /**
     * True for a media file; the browser lists only folders and video files.
     */
    public boolean isMusic() {
        return isFile;
    }
}
