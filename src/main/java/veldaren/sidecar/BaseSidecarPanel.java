/*
 * A border-layout panel with a fixed title that is shown in a sidecar window. It reaches its
 * session through getContext.
 */
package veldaren.sidecar;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import veldaren.plaf.FontTypeSource;

/**
 * Panel shown in a sidecar window, under its title.
 */
public abstract class BaseSidecarPanel extends JPanel implements FontTypeSource {
    private final String m_title;

    protected BaseSidecarPanel(String title) {
        super(new BorderLayout());
        m_title = title;
    }

    public String getTitle() {
        return m_title;
    }

    /** The session that the sidecar's panel serves. */
    protected jclient.ClientSession getContext() {
        // Always the one shared session instance, the same for every panel.
        return jclient.ClientSession.getInstance();
    }
}
