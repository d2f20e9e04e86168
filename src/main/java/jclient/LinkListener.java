/*
 * Reacts only to activated hyperlinks that carry a URL. It opens the link in the platform browser
 * when browsing is supported, otherwise shows the URL in an error dialog, and logs any failure.
 */
package jclient;

import java.awt.Desktop;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import jutils.AppUtils;

/** Opens a link of a description in the browser. */
class LinkListener implements HyperlinkListener {
    private final DescriptionPanel m_panel;

    LinkListener(DescriptionPanel panel) {
        m_panel = panel;
    }

    @Override
    public void hyperlinkUpdate(HyperlinkEvent e) {
        if (e.getEventType() != HyperlinkEvent.EventType.ACTIVATED || e.getURL() == null) {
            return;
        }
        // toURI or browse can throw for an unparsable URI or a failed launch; the error is logged
        // rather than shown.
        try {
            if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
                Desktop.getDesktop().browse(e.getURL().toURI());
            } else {
                AppUtils.showError(m_panel, e.getURL().toString());
            }
        } catch (Exception ex) {
            AppUtils.logError("Unable to open " + e.getURL(), ex);
        }
    }
}
