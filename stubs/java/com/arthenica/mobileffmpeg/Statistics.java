package com.arthenica.mobileffmpeg;

/**
 * Stand-in for mobile-ffmpeg's statistics: the time FFmpeg has reached in the output, in
 * milliseconds.
 */
public class Statistics {
    int time;

    public int getTime() {
        return time;
    }
}
