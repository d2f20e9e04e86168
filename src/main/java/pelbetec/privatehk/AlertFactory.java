/*
 * Passes every argument unchanged and in the same order to NewsItemFactory.create, and returns its
 * item.
 */
package pelbetec.privatehk;

import java.util.Date;

/** Makes the test alerts that the console publishes: title, id, priority, kind, time and text. */
final class AlertFactory {
    private AlertFactory() {
    }

    static Object create(String source, String id, int priority, int kind, Date date, String text) {
        return NewsItemFactory.create(source, id, priority, kind, date, text);
    }
}
