/*
 * Lets a page edit one font type's family and size. OK writes a new font back only when the family
 * or the size has changed, and it keeps the existing style.
 */
package feature.configure;

import java.awt.FlowLayout;
import java.awt.GraphicsEnvironment;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import feature.font.FontType;
import feature.font.FontType.FontData;

/**
 * The font part of a configuration page: family and size of one font type, set on the font type
 * when the page is applied.
 */
public class FontConfigPanel extends JPanel {
    private final FontType m_fontType;
    private final JComboBox<String> m_family;
    private final JSpinner m_size;

    public FontConfigPanel(FontType fontType) {
        super(new FlowLayout(FlowLayout.LEFT));
        m_fontType = fontType;
        FontData data = fontType.fontData();
        // Offers every font family installed on this machine.
        m_family = new JComboBox<>(GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames());
        m_family.setSelectedItem(data.family());
        // Sizes run from 6 to 48 in steps of 1; the current size must lie in that range, or
        // SpinnerNumberModel throws IllegalArgumentException.
        m_size = new JSpinner(new SpinnerNumberModel(data.size(), 6, 48, 1));
        add(new JLabel("Font"));
        add(m_family);
        add(new JLabel("Size"));
        add(m_size);
    }

    public void onOK() {
        FontData data = m_fontType.fontData();
        String family = (String) m_family.getSelectedItem();
        // The spinner model was built from ints, so its value is an Integer.
        int size = (Integer) m_size.getValue();
        if (!data.family().equals(family) || data.size() != size) {
            m_fontType.setFontData(new FontData(family, data.style(), size));
        }
    }
}
