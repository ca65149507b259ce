package app.model;

import com.voicechanger.audiovideomixer.audioeffect.R;

/**
 * The effect presets. names, icons and presets line up by index, and the string_effects array
 * holds the same names in the same order. Each preset has ten values in ZallatixPlayer's
 * EFFECT_*_INDEX order: volume, tempo, pitch, reverb, echo, bass, mid, treble, flanger, whoosh.
 * 70,50,50,0,0,50,50,50,0,0 is the plain voice.
 */
public class EffectData {
    public static final String[] names = {"Normal", "Helium", "Monster", "Robot", "Cave", "Fast"};

    public static final int[] icons = {R.drawable.ic_effect_normal, R.drawable.ic_effect_helium,
            R.drawable.ic_effect_monster, R.drawable.ic_effect_robot, R.drawable.ic_effect_cave,
            R.drawable.ic_effect_fast};

    public static final float[][] presets = {
            {70, 50, 50, 0, 0, 50, 50, 50, 0, 0},
            {70, 50, 90, 0, 0, 40, 50, 60, 0, 0},
            {70, 50, 15, 20, 0, 70, 50, 40, 0, 0},
            {70, 50, 45, 0, 30, 50, 50, 50, 60, 0},
            {70, 50, 50, 70, 40, 55, 50, 45, 0, 0},
            {70, 75, 50, 0, 0, 50, 50, 50, 0, 0},
    };
}
