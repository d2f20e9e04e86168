package jclient.record;

final class GuardTable {
    private static final Object[] ENTRIES = {};

    private GuardTable() {
    }

    static Object[] entries() {
        return ENTRIES;
    }
}
