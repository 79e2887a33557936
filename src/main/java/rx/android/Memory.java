package rx.android;

import java.util.Arrays;

public final class Memory {

    /** How many minute samples the ring keeps. The first reading and the peak are kept
     * separately. */
    private static final int KEEP = 10;

    private static final long EVERY_MS = 60_000;
    private static final long MB = 1024 * 1024;

    /**
     * Ring indexed by count % KEEP; once count passes KEEP the oldest slot is overwritten.
     */
    private static final long[] recent = new long[KEEP];
    private static int count;
    private static long first = -1;
    private static long peak;
    private static long peakMinute;

    private static volatile boolean started;

    private Memory() {
    }

    /** Starts the minute-by-minute sampling, once, on a daemon thread. */
    public static void watch() {
        // Not atomic: two threads arriving at once could each start a sampler.
        if (started) return;
        started = true;
        Thread minutes = new Thread(() -> {
            for (; ; ) {
                sample();
                try {
                    Thread.sleep(EVERY_MS);
                } catch (InterruptedException cancelled) {
                    // Restores the interrupt flag before the thread ends.
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }, "rx-memory");
        minutes.setDaemon(true);
        minutes.start();
    }

    /** One minute's reading. */
    static synchronized void sample() {
        record(used());
    }

    /** Records one reading; the sample count doubles as the minute and the ring's index. */
    public static synchronized void record(long usedMb) {
        if (first < 0) first = usedMb;
        if (usedMb > peak) {
            peak = usedMb;
            // The sample's index, so the first reading is minute 0; a tie keeps the earlier
            // minute.
            peakMinute = count;
        }
        // Written before count increases, so minute n goes into slot n % 10.
        recent[count % KEEP] = usedMb;
        count++;
    }

    /** Clears all samples. */
    public static synchronized void reset() {
        Arrays.fill(recent, 0);
        first = -1;
        peak = 0;
        count = 0;
        peakMinute = 0;
    }

    /** The Java heap this process uses, in MB. */
    private static long used() {
        Runtime runtime = Runtime.getRuntime();
        return (runtime.totalMemory() - runtime.freeMemory()) / MB;
    }

    /** The heap line with the native heap in use, when the device lets it be read. */
    public static String describe() {
        long heap = Runtime.getRuntime().maxMemory() / MB;
        long nativeMb = -1;
        try {
            nativeMb = (Long) Class.forName("android.os.Debug").getMethod("getNativeHeapAllocatedSize")
                    .invoke(null) / MB;
        } catch (Throwable ignored) {
        }
        return history(used(), heap, nativeMb);
    }

    /** One line: heap in use, native heap when known, and the minute samples so far. */
    public static synchronized String history(long used, long heap, long nativeMb) {
        StringBuilder line = new StringBuilder();
        line.append(used).append(" of ").append(heap).append(" MB Java heap in use");
        if (nativeMb >= 0) line.append(", ").append(nativeMb).append(" MB native");
        if (count == 0) return line.append("; no minute samples yet").toString();

        line.append("; minute samples: first ").append(first)
                .append(", peak ").append(peak)
                .append(" at minute ").append(peakMinute)
                .append(", last ").append(Math.min(count, KEEP)).append(":");
        // Oldest first: with count 13, minutes 3 to 12 are printed from slots 3 to 9 and then 0 to
        // 2.
        for (int minute = Math.max(0, count - KEEP); minute < count; minute++) {
            line.append(' ').append(recent[minute % KEEP]);
        }
        return line.toString();
    }
}
