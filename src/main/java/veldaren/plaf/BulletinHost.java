/*
 * Label that counts the bulletin windows it has shown but not yet dismissed, and hides itself
 * while that count is zero. Between addNotify and removeNotify it listens to the session through
 * two listeners. One opens each NEW bulletin's text in a dialog through show; the other is a
 * BulletinDismissListener bound to this host. Closing a dialog dismisses it and refreshes the
 * label. The count changes only in show and dismiss, and the text changes only in refresh.
 */
package veldaren.plaf;

import java.awt.Window;

import javax.swing.JLabel;

import feature.bulletin.BulletinEvent;
import feature.bulletin.BulletinListener;

import jclient.ClientSession;

/**
 * Shows the bulletins that the session has not read yet; a bulletin shown in its own window is
 * dismissed when the host is told to. While the host is shown, each new bulletin of the session
 * opens in its own window, and closing it reads it.
 */
public class BulletinHost extends JLabel {
    /**
     * Counts windows shown but not dismissed; dismiss never lets it drop below 0.
     */
    private int m_unread;
    /**
     * The most recently shown window, cleared when that window is dismissed.
     */
    private Window m_dismissible;
    /**
     * Holds windows shown and not yet dismissed. Removing from it is what makes dismiss act at
     * most once per window.
     */
    private final java.util.Set<Window> m_shown = new java.util.HashSet<>();
    private final BulletinListener m_opener = event -> {
        if (event.getType() == BulletinEvent.NEW) {
            show(bulletinWindow(event.getText()));
        }
    };
    private final BulletinListener m_refresher = new BulletinDismissListener(this);

    public BulletinHost() {
        // With nothing unread, the label starts with no text and hidden.
        refresh();
    }

    static Window getDismissible(BulletinHost host) {
        return host.m_dismissible;
    }

    void show(Window bulletinWindow) {
        // show does not refresh the label. That happens separately, for example when a dialog
        // closes.
        m_dismissible = bulletinWindow;
        m_shown.add(bulletinWindow);
        m_unread++;
        bulletinWindow.setVisible(true);
    }

    /** A shown bulletin's window goes, once. */
    void dismiss(Window bulletinWindow) {
        // A null, unknown or already dismissed window does nothing, so a close that follows an
        // earlier dismiss cannot lower the count twice.
        if (bulletinWindow != null && m_shown.remove(bulletinWindow)) {
            bulletinWindow.dispose();
            if (bulletinWindow == m_dismissible) {
                m_dismissible = null;
            }
            m_unread = Math.max(0, m_unread - 1);
        }
    }

    void refresh() {
        // Three unread bulletins give the text "Bulletins: 3".
        setText(m_unread == 0 ? null : "Bulletins: " + m_unread);
        setVisible(m_unread > 0);
    }

    /** The bulletin's own window: its text (HTML when it starts so); closing it reads the bulletin. */
    private Window bulletinWindow(String text) {
        // Owned by this label's window, titled Bulletin, sized 420×240 and centered on its owner.
        javax.swing.JDialog dialog = new javax.swing.JDialog(javax.swing.SwingUtilities.getWindowAncestor(this), "Bulletin");
        // BasicHTML chooses the content type: text that starts as HTML is rendered as HTML, and
        // anything else as plain text.
        javax.swing.JEditorPane pane = new javax.swing.JEditorPane(javax.swing.plaf.basic.BasicHTML.isHTMLString(text) ? "text/html" : "text/plain", text);
        pane.setEditable(false);
        dialog.add(new javax.swing.JScrollPane(pane));
        dialog.setSize(420, 240);
        dialog.setLocationRelativeTo(dialog.getOwner());
        // Disposed on close, which fires the windowClosed handler below.
        dialog.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        dialog.addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowClosed(java.awt.event.WindowEvent e) {
                // Dismissing before refreshing lets the label show the lowered count.
                dismiss(dialog);
                refresh();
            }
        });
        return dialog;
    }

    /** The session's bulletins come to the host while it is shown. */
    @Override
    public void addNotify() {
        super.addNotify();
        // Added on each addNotify and removed in removeNotify, so these listeners are registered
        // only while the label is displayable.
        ClientSession.getInstance().addBulletinListener(m_opener);
        ClientSession.getInstance().addBulletinListener(m_refresher);
    }

    @Override
    public void removeNotify() {
        ClientSession.getInstance().removeBulletinListener(m_opener);
        ClientSession.getInstance().removeBulletinListener(m_refresher);
        super.removeNotify();
    }
}
