/*
 * Builds a tab panel with a center layer panel, where the player's view sits under its error or
 * state overlay, and a row of check boxes below it. Each box writes its flag into the content and
 * then asks the model to read the controls again, so the model's listeners see the change. The
 * player comes from the factory, and it is told whether to observe whenever the panel's showing
 * state changes. It is destroyed only through destroy.
 */
package feature.livetv;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.HierarchyEvent;
import java.util.function.Consumer;

import javax.swing.JCheckBox;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.OverlayLayout;

import feature.font.FontType;

import ji18n.Language;

/**
 * The tab of a LiveTV window: the channel's player, with its state or error text laid over the
 * video, over the switches of its sound and captions. The player plays while the tab shows.
 */
public class LiveTVTabable extends JPanel {

    private final LiveTVModel m_model;
    private final ILiveTVPlayer m_player;
    private final JPanel m_layers = new JPanel();

    public LiveTVTabable(LiveTVContent content, ILiveTVPlayerFactory factory) {
        super(new BorderLayout());
        m_model = new LiveTVModel(content);
        // Swing paints the child added first on top, so refresh adds the overlay before the video.
        m_layers.setLayout(new OverlayLayout(m_layers));
        m_layers.setOpaque(false);
        add(m_layers, BorderLayout.CENTER);
        add(createControls(content), BorderLayout.SOUTH);
        // The player is built after both panels are in place and before refresh, which reads its
        // components.
        m_player = factory.createPlayer(content.getTabInfo(), this);
        m_player.applyCaptionFont(FontType.LIVE_TV);
        addHierarchyListener(e -> {
            // Only showing changes matter; other hierarchy events are ignored, so the player
            // observes exactly while the panel is on screen.
            if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0) {
                m_player.setObserving(isShowing());
            }
        });
        refresh();
    }

    /** The switches of sound, closed captions and the caption overlay; a change goes to the content and the player. */
    private JPanel createControls(LiveTVContent content) {
        JPanel controls = new JPanel(new FlowLayout(FlowLayout.LEFT));
        addSwitch(controls, "Audio", content.isFxAudio(), content::setFxAudio);
        addSwitch(controls, "Closed_Captions", content.isClosedCaptions(), content::setClosedCaptions);
        addSwitch(controls, "Caption_Overlay", content.isCaptionOverlay(), content::setCaptionOverlay);
        return controls;
    }

    private void addSwitch(JPanel controls, String key, boolean selected, Consumer<Boolean> setter) {
        JCheckBox box = new JCheckBox(Language.get(key), selected);
        box.addActionListener(e -> {
            // The content is written first, because refreshControls builds its new controls by
            // reading the content.
            setter.accept(box.isSelected());
            m_model.refreshControls();
        });
        controls.add(box);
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
        // Error text wins over state text; when both are null, only the video is shown.
        // getComponent must not return null, or setAlignmentX throws.
        JComponent overlay = m_player.getErrorComponent() != null ? m_player.getErrorComponent() : m_player.getStateComponent();
        if (overlay != null) {
            overlay.setAlignmentX(JComponent.CENTER_ALIGNMENT);
            overlay.setAlignmentY(JComponent.CENTER_ALIGNMENT);
            m_layers.add(overlay);
        }
        JComponent view = m_player.getComponent();
        view.setAlignmentX(JComponent.CENTER_ALIGNMENT);
        view.setAlignmentY(JComponent.CENTER_ALIGNMENT);
        m_layers.add(view);
        // Needed after removeAll and add, so that layout and painting catch up with the new
        // children.
        m_layers.revalidate();
        m_layers.repaint();
    }

    public void destroy() {
        m_player.destroy();
    }
}
