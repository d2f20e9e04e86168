/*
 * The arrow button is a south-pointing BasicArrowButton whose icon is an EditableComboArrowIcon
 * built with this UI. The UI's colour source is reached through a package-level static accessor.
 */
package veldaren;

import java.awt.Color;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicArrowButton;
import javax.swing.plaf.basic.BasicComboBoxUI;

/**
 * Editable combo of the blade panels; its arrow takes the blade background of the current theme.
 */
public class BladeEditableComboUI extends BasicComboBoxUI {
    /**
     * The colour is looked up in UIManager on every call, so a theme switch shows at once. When
     * the theme defines no RootPane.bladeBackground, the combo background is used instead.
     */
    private final ColorSource m_colorSource = () -> {
        Color color = UIManager.getColor("RootPane.bladeBackground");
        return color != null ? color : UIManager.getColor("ComboBox.background");
    };

    /**
     * The factory ignores its argument, so each combo gets its own UI instance.
     */
    public static ComponentUI createUI(JComponent c) {
        return new BladeEditableComboUI();
    }

    static ColorSource getColorSource(BladeEditableComboUI ui) {
        return ui.m_colorSource;
    }

    @Override
    protected JButton createArrowButton() {
        JButton button = new BasicArrowButton(BasicArrowButton.SOUTH);
        button.setIcon(new EditableComboArrowIcon(this));
        return button;
    }
}
