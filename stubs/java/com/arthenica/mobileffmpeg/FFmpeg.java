/*
 * Runs the arguments through a separate ffmpeg process instead of in-process through
 * mobile-ffmpeg's native library, and reads progress from that process's stderr.
 */
package com.arthenica.mobileffmpeg;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for mobile-ffmpeg's FFmpeg class: runs Debian's ffmpeg binary with the same arguments,
 * hands each "time=" progress line as statistics to the callback set in Config, and returns
 * ffmpeg's exit code, also kept as Config's last return code.
 */
public class FFmpeg {
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+)\\.(\\d+)");

    public static int execute(String[] arguments) {
        List<String> command = new ArrayList<>();
        command.add("ffmpeg");
        command.add("-nostdin");
        for (String argument : arguments) {
            command.add(argument);
        }
        int rc;
        try {
            Process process = new ProcessBuilder(command).redirectInput(ProcessBuilder.Redirect.PIPE).start();
            process.getOutputStream().close();
            new Thread(() -> drain(process.getInputStream())).start();
            readProgress(process.getErrorStream());
            rc = process.waitFor();
        } catch (Exception e) {
            e.printStackTrace();
            rc = 1;
        }
        Config.lastReturnCode = rc;
        return rc;
    }

    private static void readProgress(InputStream err) throws java.io.IOException {
        StringBuilder line = new StringBuilder();
        int c;
        while ((c = err.read()) != -1) {
            if (c == '\r' || c == '\n') {
                Matcher m = TIME.matcher(line);
                if (m.find()) {
                    Statistics statistics = Config.lastStatistics;
                    // Only time is filled in, unlike mobile-ffmpeg, whose statistics also report
                    // frame, size, bitrate and speed.
                    statistics.time = (Integer.parseInt(m.group(1)) * 3600 + Integer.parseInt(m.group(2)) * 60
                            + Integer.parseInt(m.group(3))) * 1000 + Integer.parseInt(m.group(4)) * 10;
                    if (Config.statisticsCallback != null) {
                        Config.statisticsCallback.apply(statistics);
                    }
                }
                line.setLength(0);
            } else {
                line.append((char) c);
            }
        }
    }

    private static void drain(InputStream in) {
        try {
            while (in.read() != -1) {
                // discard
            }
        } catch (java.io.IOException ignored) {
        }
    }
}
