package app.trimmer.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs trimmer tasks one at a time off the main thread.
 */
public class TaskRunner {
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void execute(Task task) {
        executor.execute(task::extractFrames);
    }

    /**
     * A unit of background work on one input file.
     */
    public abstract static class Task {
        public final String inputFile;
        public final long scale;
        public final String outDir;

        public Task(String inputFile, long scale, String outDir) {
            this.inputFile = inputFile;
            this.scale = scale;
            this.outDir = outDir;
        }

        public abstract void extractFrames();
    }
}
