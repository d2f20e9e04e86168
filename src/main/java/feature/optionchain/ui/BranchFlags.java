/*
 * Static shared holder in which update writes mode and mode() reads it. No method here writes
 * state, so state() always returns 0.
 */
package feature.optionchain.ui;

/** Obfuscator's leftover flag holder of the option chain views; both values stay 0 unless set. */
final class BranchFlags {
    private static int s_mode;
    private static int s_state;

    static int mode() {
        return s_mode;
    }

    static int state() {
        return s_state;
    }

    static void update(int mode) {
        s_mode = mode;
    }
}
