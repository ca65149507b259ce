package app.data.model;

/**
 * One crumb of the file browser's path row.
 */
public class PathItem {
    public String name;
    public String path;

    public PathItem(String name, String path) {
        this.name = name;
        this.path = path;
    }
}
