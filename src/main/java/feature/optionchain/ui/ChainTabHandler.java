/*
 * Ties the hosting frame's window events to the tab: activation and deactivation switch the tab's
 * active flag, and closing the window destroys the tab.
 */
package feature.optionchain.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Handles the window events of the frame that hosts the option chain tab. */
class ChainTabHandler extends WindowAdapter {

    final OptionChainTab tab;

    ChainTabHandler(OptionChainTab owner) {
        this.tab = owner;
    }

    @Override
    public void windowActivated(WindowEvent e) {
        this.tab.setTabActive(true);
    }

    @Override
    public void windowDeactivated(WindowEvent e) {
        this.tab.setTabActive(false);
    }

    @Override
    public void windowClosed(WindowEvent e) {
        this.tab.destroy();
    }
}
