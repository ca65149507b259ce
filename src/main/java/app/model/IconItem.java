package app.model;

/**
 * A drawer row: its icon resource and its label.
 */
public class IconItem {
    public int icon;
    public String name;

    public IconItem(int icon, String name) {
        this.icon = icon;
        this.name = name;
    }
}
