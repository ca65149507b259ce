package com.arthenica.mobileffmpeg;

/**
 * Stand-in for mobile-ffmpeg's Config: the statistics callback, the statistics of the current run
 * and the return code of the last FFmpeg run. FFmpeg runs the commands with Debian's ffmpeg.
 */
public class Config {
    static StatisticsCallback statisticsCallback;
    static int lastReturnCode;
    static Statistics lastStatistics = new Statistics();

    public static void enableStatisticsCallback(StatisticsCallback callback) {
        statisticsCallback = callback;
    }

    public static void resetStatistics() {
        lastStatistics = new Statistics();
    }

    public static int getLastReturnCode() {
        return lastReturnCode;
    }
}
