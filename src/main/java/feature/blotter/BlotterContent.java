/*
 * Saved content that builds the blotter page: addComponents creates one BlotterTab over the frame
 * and adds it to the frame at the default placement.
 */
package feature.blotter;

import belvalio.AbstractContent;
import trader.tab.TabbedFrame;
import trader.tab.TabPlacement;

/**
 * The saved content of the blotter window; its page is the blotter tab over the session's orders.
 */
public class BlotterContent extends AbstractContent {

    /**
     * Transient, so it is not saved with the content; it stays null until addComponents runs.
     */
    private transient BlotterTab m_tab;

    public BlotterTab getTab() {
        return m_tab;
    }

    @Override
    public void addComponents(int tabIndex, TabbedFrame frame) {
        m_tab = new BlotterTab(frame);
        m_tab.setName("Blotter");
        frame.addComponent(m_tab, TabPlacement.DEFAULT);
    }
}
