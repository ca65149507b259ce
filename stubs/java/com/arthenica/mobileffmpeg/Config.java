package com.arthenica.mobileffmpeg;

/**
 * Stand-in for mobile-ffmpeg's Config, under the names the app calls: a() resets the statistics,
 * c_4 is the statistics callback and a the return code of the last FFmpeg run. c.d.a.b_2 runs the
 * commands with Debian's ffmpeg.
 */
public class Config {
    public static StatisticsCallback c_4;
    public static int a;
    public static Statistics lastStatistics = new Statistics();

    public static void a() {
        lastStatistics = new Statistics();
    }
}
