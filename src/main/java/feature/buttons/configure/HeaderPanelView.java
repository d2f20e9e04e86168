/*
 * Header editor made of a label with the owner's name and three spinners: header value, button
 * width and button height. Each spinner is read and written through the HeaderPanel methods.
 */
package feature.buttons.configure;

import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/** The header panel's fields: the group's name, the header height and the header buttons' width and height. */
class HeaderPanelView extends HeaderPanel {
    /**
     * The header value ranges from 0 to 200, the width from 10 to 400 and the height from 10 to
     * 200. The width and height start at the 90 by 24 default.
     */
    private final JSpinner m_header = new JSpinner(new SpinnerNumberModel(0, 0, 200, 1));
    private final JSpinner m_width = new JSpinner(new SpinnerNumberModel(90, 10, 400, 1));
    private final JSpinner m_height = new JSpinner(new SpinnerNumberModel(24, 10, 200, 1));

    HeaderPanelView(ButtonGroupConfigPanel owner) {
        setLayout(new FlowLayout(FlowLayout.LEFT));
        // The owner's component name is read once, at construction.
        add(new JLabel(owner.getName()));
        add(new JLabel("Header height"));
        add(m_header);
        add(new JLabel("Button width"));
        add(m_width);
        add(new JLabel("height"));
        add(m_height);
    }

    @Override
    int getHeaderValue() {
        // The cast holds because the number models were built from int arguments and hold Integer
        // values.
        return (Integer) m_header.getValue();
    }

    @Override
    void setHeaderValue(int value) {
        m_header.setValue(value);
    }

    @Override
    Dimension getButtonSize() {
        // Returns a new Dimension on each call, so changing it does not touch the spinners.
        return new Dimension((Integer) m_width.getValue(), (Integer) m_height.getValue());
    }

    @Override
    void setButtonSize(Dimension size) {
        m_width.setValue(size.width);
        m_height.setValue(size.height);
    }
}
