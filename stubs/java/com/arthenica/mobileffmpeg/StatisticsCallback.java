package com.arthenica.mobileffmpeg;

/**
 * Stand-in for mobile-ffmpeg's statistics callback, told of each progress line.
 */
public interface StatisticsCallback {
    void apply(Statistics statistics);
}
