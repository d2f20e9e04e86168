/*
 * Holds one static int array, which code in the panel's package reads through getFlags; the
 * private constructor means no instance can be made.
 */
package feature.spreadbuilder.ui;

/** Obfuscator's leftover flag holder of the spread builder panel; null on the plain path. */
final class ControlFlags {
    private static int[] s_flags;

    private ControlFlags() {
    }

    static int[] getFlags() {
        return s_flags;
    }
}
