/*
 * Loads the superpoweredeffect native library and exposes native setup.
 */
package com.zallatix.mediaplayer;

import android.content.Context;

public class ZallatixSource {

    public static native void native_setup(Context context);

    static {
        System.loadLibrary("superpoweredeffect");
    }
}
