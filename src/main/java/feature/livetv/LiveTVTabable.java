package feature.livetv;

import java.awt.BorderLayout;
import java.awt.event.HierarchyEvent;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.OverlayLayout;

import feature.font.FontType;

/**
 * The tab of a LiveTV window: the channel's player, with its state or error text laid over the
 * video. The player plays while the tab shows.
 */
public class LiveTVTabable extends JPanel {

    private final LiveTVModel m_model;
    private final ILiveTVPlayer m_player;
    private final JPanel m_layers = new JPanel();

    public LiveTVTabable(LiveTVContent content, ILiveTVPlayerFactory factory) {
        super(new BorderLayout());
        m_model = new LiveTVModel(content);
        m_layers.setLayout(new OverlayLayout(m_layers));
        m_layers.setOpaque(false);
        add(m_layers, BorderLayout.CENTER);
        m_player = factory.createPlayer(content.getTabInfo(), this);
        m_player.applyCaptionFont(FontType.LIVE_TV);
        addHierarchyListener(e -> {
            if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0) {
                m_player.setObserving(isShowing());
            }
        });
        refresh();
    }

    public LiveTVModel getModel() {
        return m_model;
    }

    public ILiveTVPlayer getPlayer() {
        return m_player;
    }

    public FontType getFontSettings() {
        return FontType.LIVE_TV;
    }

    public LiveTVTabable getTabPanel() {
        return this;
    }

    /** Lays the player's error or state text over its video. */
    public void refresh() {
        m_layers.removeAll();
        JComponent overlay = m_player.getErrorComponent() != null ? m_player.getErrorComponent() : m_player.getStateComponent();
        if (overlay != null) {
            overlay.setAlignmentX(0.5f);
            overlay.setAlignmentY(0.5f);
            m_layers.add(overlay);
        }
        JComponent view = m_player.getComponent();
        view.setAlignmentX(0.5f);
        view.setAlignmentY(0.5f);
        m_layers.add(view);
        m_layers.revalidate();
        m_layers.repaint();
    }

    public void destroy() {
        m_player.destroy();
    }
}
