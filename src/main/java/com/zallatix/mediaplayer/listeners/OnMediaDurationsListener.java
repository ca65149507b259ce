/*
 * Single callback that delivers a millisecond value together with a matching percentage.
 */
package com.zallatix.mediaplayer.listeners;

public interface OnMediaDurationsListener {

    void onDurationChanged(int millisecond, int percent);
}
