/*
 * A named choice that draws itself as a radio button in the model's shared button group. The
 * button starts selected when this option is the model's active one, and clicking it makes the
 * option active. toString returns the display name, so the option shows by name wherever it is
 * rendered as text.
 */
package feature.optionseries.hybridselection;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JRadioButton;

import jutils.AppUtils;

/**
 * A choice of the selection popup's left column that stands for a whole set of values (such as
 * "all expiries"); choosing it makes it the model's active option, and the list no longer decides.
 */
public class HybridOption {
    /** Obfuscator's guard holder; null on the plain path. */
    private static AppUtils[] s_guards;

    private final HybridSelectionModel<?> m_model;
    private final String m_displayName;

    public HybridOption(HybridSelectionModel<?> model, String displayName) {
        m_model = model;
        m_displayName = displayName;
    }

    public static AppUtils[] guards() {
        return s_guards;
    }

    public String getDisplayName() {
        return m_displayName;
    }

    public JComponent createButton(ButtonGroup group) {
        JRadioButton button = new JRadioButton(m_displayName, m_model.getActiveOption() == this);
        button.setOpaque(false);
        button.setAlignmentX(JComponent.LEFT_ALIGNMENT);
        group.add(button);
        // The listener captures this option, so every button made from it points at the same
        // model; calling createButton twice adds two buttons to the group.
        button.addActionListener(e -> m_model.setActiveOption(this));
        return button;
    }

    @Override
    public String toString() {
        return m_displayName;
    }
}
