/*
 * Button action that opens the option-chain page and section of the configuration dialog, parented
 * to the frame given at construction, and gives its button the configure-chain tooltip.
 */
package feature.optionchain.ui;

import feature.configure.plugins.generic.ConfigPages;
import feature.configure.plugins.generic.ConfigSections;

import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JFrame;

import trader.common.factory.ServiceFactory;
import trader.common.tag.TagConstants;

class ConfigureChainAction extends trader.action.ButtonAction {

    final JFrame frame;
    final ChainConfigureButton owner;

    ConfigureChainAction(ChainConfigureButton owner, JFrame frame) {
        this.owner = owner;
        this.frame = frame;
    }

    @Override
    protected void performAction(ActionEvent event) {
        ServiceFactory.getInstance()
                .configDialogs()
                .open(ConfigPages.OPTION_CHAIN, ConfigSections.OPTION_CHAIN, this.frame);
    }

    @Override
    public JButton getButton() {
        // The tooltip is set again on the button the superclass returns each time the button is
        // asked for.
        JButton btn = super.getButton();
        btn.setToolTipText(TagConstants.CONFIGURE_CHAIN.text());
        return btn;
    }
}
