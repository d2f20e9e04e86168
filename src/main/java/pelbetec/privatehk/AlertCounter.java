/*
 * A shared static counter that starts at 1 and has no instances.
 */
package pelbetec.privatehk;

/** Numbers the test items that the simulation console sends, so each gets a new id. */
final class AlertCounter {
    static int nextId = 1;

    private AlertCounter() {
    }
}
