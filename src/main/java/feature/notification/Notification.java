/*
 * A message the main window shows, given by its text alone.
 */
package feature.notification;

/** A message shown for a while in a corner of the main window. */
public interface Notification {
    String getText();
}
