/*
 * Lays out and repaints the owning panel again. The chain table calls sync after every
 * auto-resize, so the panel follows the new column widths.
 */
package feature.optionchain.ui;

/** After the chain table sized its columns, the panel around it is laid out again to the new widths. */
class ResizeSync {
    private final OptionChainTabablePanel m_panel;

    ResizeSync(OptionChainTabablePanel panel) {
        m_panel = panel;
    }

    void sync() {
        m_panel.revalidate();
        m_panel.repaint();
    }
}
