/*
 * Each player exposes separate components for its video, its fx panel, its state and its errors,
 * applies caption fonts when asked, and is torn down through destroy.
 */
package feature.livetv;

import javax.swing.JComponent;

import feature.font.FontType;

/**
 * A player of a LiveTV channel shown in one tab: its view, and the overlays for its state and
 * errors.
 */
public interface ILiveTVPlayer {

    JComponent getComponent();

    JComponent getFxPanel();

    JComponent getStateComponent();

    JComponent getErrorComponent();

    /** Whether the tab showing this player is visible, so the channel must play. */
    void setObserving(boolean observing);

    void applyCaptionFont(FontType fontType);

    void destroy();
}
