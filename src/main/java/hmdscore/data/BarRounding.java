/*
 * Fixed bar lengths, with alignment of an epoch time to the start of its bar.
 */
package hmdscore.data;

/** Bar lengths and how a time is aligned to a bar's start. */
public enum BarRounding {
    SECONDS_5(5_000L),
    MINUTE(60_000L),
    HOUR(3_600_000L),
    DAY(86_400_000L),
    /** Days that start at midnight UTC. */
    DAY_ALIGNED(86_400_000L);

    private final long millis;

    BarRounding(long millis) {
        this.millis = millis;
    }

    public long millis() {
        return millis;
    }

    /** The start of the bar that holds the time. */
    public long align(long time) {
        // floorDiv rounds toward negative infinity, so earlier times still go down to their bar's
        // start. With MINUTE, 125000 gives 120000 and -1 gives -60000.
        return Math.floorDiv(time, millis) * millis;
    }
}
