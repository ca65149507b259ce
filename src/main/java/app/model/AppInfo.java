package app.model;

/**
 * One entry of the more-apps list: SplashActivity fills it from the server's response and
 * Exit_activity shows it. rating is kept as text, as parsed.
 */
public class AppInfo {
    public String name;
    public String link;
    public String icon;
    public String rating;
    public String description;
}
