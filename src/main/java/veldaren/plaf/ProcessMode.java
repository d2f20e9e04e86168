/*
 * Holds two package-wide static switches, set directly by package code and read through the
 * getters; both start false.
 */
package veldaren.plaf;

/**
 * Flag holder of the delegates' primary and alternate paths; both stay off, and the delegates
 * take their full path while the primary flag reads off.
 */
final class ProcessMode {
    static boolean s_primary;
    static boolean s_alternate;

    private ProcessMode() {
    }

    static boolean isPrimaryJabProcess() {
        return s_primary;
    }

    static boolean isAlternateJabProcess() {
        return s_alternate;
    }
}
