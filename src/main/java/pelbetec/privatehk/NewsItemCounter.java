/*
 * A holder that cannot be instantiated, with one mutable static counter starting at 1.
 */
package pelbetec.privatehk;

/** Numbers the test items that the simulation console sends, so each gets a new id. */
final class NewsItemCounter {
    static int value = 1;

    private NewsItemCounter() {
    }
}
