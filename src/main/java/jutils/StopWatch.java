/*
 * Reads System.nanoTime at creation and reports the time passed since then, which changes to the
 * wall clock do not affect.
 */
package jutils;

/** Measures the milliseconds since it was started. */
public final class StopWatch {
    private final String name;
    private final long start = System.nanoTime();

    private StopWatch(String name) {
        this.name = name;
    }

    public static StopWatch start(String name) {
        return new StopWatch(name);
    }

    public long elapsed() {
        // The integer division truncates, so 1.9 ms reads as 1.
        return (System.nanoTime() - start) / 1000000L;
    }

    @Override
    public String toString() {
        return name + ": " + elapsed() + " ms";
    }
}
