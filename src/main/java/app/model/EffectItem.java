package app.model;

/**
 * One tile of the effect grid. selected is the play/pause state of the screen's Play button and
 * isPlaying the state of a tile tap.
 */
public class EffectItem {
    public String name;
    public int icon;
    public boolean selected;
    public boolean isPlaying;
}
