/*
 * A Runnable for after layout: it fixes the panel's preferred height before asking for a later
 * relayout, so the relayout uses the fixed height.
 */
package jclient;

/** Once the panes are laid out: keeps the order pane as high as the stock pane and fits the window. */
class FinishTask implements Runnable {
    private final DescriptionPanel m_panel;

    FinishTask(DescriptionPanel panel) {
        m_panel = panel;
    }

    @Override
    public void run() {
        m_panel.fixPreferredHeight();
        m_panel.relayoutLater();
    }
}
