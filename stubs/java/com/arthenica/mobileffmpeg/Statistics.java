package com.arthenica.mobileffmpeg;

/**
 * Stand-in for mobile-ffmpeg's statistics: f is the time FFmpeg has reached in the output, in
 * milliseconds.
 */
public class Statistics {
    public int f;
}
