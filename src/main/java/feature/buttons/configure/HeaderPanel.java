/*
 * Abstract header editor that exposes a header value and a button size as get and set pairs,
 * implemented by HeaderPanelView.
 */
package feature.buttons.configure;

import java.awt.Dimension;

import javax.swing.JPanel;

/** The top of a button group's page: the height of the group's header and the size of its header buttons. */
abstract class HeaderPanel extends JPanel {

    abstract int getHeaderValue();

    abstract void setHeaderValue(int value);

    abstract Dimension getButtonSize();

    abstract void setButtonSize(Dimension size);
}
