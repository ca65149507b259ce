/*
 * Callbacks for the recorder stopping, its output volume level, and a mixer success result.
 */
package com.zallatix.mediaplayer.listeners;

public interface OnRecorderListener {

    void onRecorderStopped();

    void onRecordingOutVolume(int power);

    void onOutputMixer(boolean isSuccess);
}
