/*
 * Keeps a frame and builds a new ConfigureChainAction, over this holder and the frame, on every
 * configureButton call, so each call returns a new button.
 */
package feature.optionchain.ui;

import javax.swing.JButton;
import javax.swing.JFrame;

/** The option chain's configure button, which opens the option chain settings over its frame. */
class ChainConfigureButton {

    final JFrame frame;

    ChainConfigureButton(JFrame frame) {
        this.frame = frame;
    }

    JButton configureButton() {
        return new ConfigureChainAction(this, this.frame).getButton();
    }
}
