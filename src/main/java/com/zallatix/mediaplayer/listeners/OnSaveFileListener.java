/*
 * Callbacks for saving a file: progress, the completed path (which may throw IOException), and
 * error text.
 */
package com.zallatix.mediaplayer.listeners;

import java.io.IOException;

public interface OnSaveFileListener {

    void onProgress(int progress);

    void onCompletion(String path) throws IOException;

    void onError(String error);
}
