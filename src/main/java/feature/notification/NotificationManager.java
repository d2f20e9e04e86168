/*
 * Shows notification messages through a single method that takes the notification.
 */
package feature.notification;

/** Shows notifications; the session's service registry holds it under "JtsNotificationMgr". */
public interface NotificationManager {
    void show(Notification notification);
}
