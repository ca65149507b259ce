/*
 * Callbacks for a player being prepared, completing, or failing with a code and message.
 */
package com.zallatix.mediaplayer.listeners;

public interface OnMediaPlaybackListener {

    void onPrepared();

    void onCompletion();

    void onError(int errorCode, String errorMSG);
}
