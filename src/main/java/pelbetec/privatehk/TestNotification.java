/*
 * Stores only the text from the constructor and returns it unchanged from getText every time it is
 * asked.
 */
package pelbetec.privatehk;

import feature.notification.Notification;

/** The notification that the "Show Notification" action shows: the text the user typed. */
class TestNotification implements Notification {
    private final String m_text;

    TestNotification(PrivateHotkeyAction action, String text) {
        m_text = text;
    }

    @Override
    public String getText() {
        return m_text;
    }
}
