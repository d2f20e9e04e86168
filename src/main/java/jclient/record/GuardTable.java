/*
 * Holds a shared static array of entries that entries() hands out.
 */
package jclient.record;

final class GuardTable {
    private static Object[] s_entries;

    private GuardTable() {
    }

    /**
     * Returns the array itself, not a copy.
     */
    static Object[] entries() {
        return s_entries;
    }
}
