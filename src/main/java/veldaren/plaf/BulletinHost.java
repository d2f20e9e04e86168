package veldaren.plaf;

import java.awt.Window;

import javax.swing.JLabel;

/**
 * Shows the bulletins that the session has not read yet; a bulletin shown in its own window is
 * dismissed when the host is told to.
 */
class BulletinHost extends JLabel {
    private int m_unread;
    private Window m_dismissible;

    static Window getDismissible(BulletinHost host) {
        return host.m_dismissible;
    }

    void show(Window bulletinWindow) {
        m_dismissible = bulletinWindow;
        m_unread++;
        bulletinWindow.setVisible(true);
    }

    void dismiss(Window bulletinWindow) {
        if (bulletinWindow != null) {
            bulletinWindow.dispose();
            if (bulletinWindow == m_dismissible) {
                m_dismissible = null;
            }
            m_unread = Math.max(0, m_unread - 1);
        }
    }

    void refresh() {
        setText(m_unread == 0 ? null : "Bulletins: " + m_unread);
        setVisible(m_unread > 0);
    }
}
