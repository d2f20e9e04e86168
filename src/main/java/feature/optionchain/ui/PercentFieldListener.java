package feature.optionchain.ui;

import javax.swing.JButton;
import javax.swing.JFrame;

/** The option chain's configure button, which opens the option chain settings over its frame. */
class PercentFieldListener {

    final JFrame frame;

    PercentFieldListener(JFrame frame) {
        this.frame = frame;
    }

    JButton configureButton() {
        return new ConfigureChainAction(this, this.frame).getButton();
    }
}
