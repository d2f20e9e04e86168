/*
 * Two hook methods let subclasses swap the arrow button's UI and the editor without overriding
 * Metal's factory methods. By default both hooks keep Metal's own behaviour.
 */
package twslaunch.veldaren.plaf;

import javax.swing.ComboBoxEditor;
import javax.swing.JButton;
import javax.swing.plaf.ButtonUI;
import javax.swing.plaf.metal.MetalComboBoxUI;

/**
 * Combo box delegate of the launcher's look, the base of the application's combo UI: subclasses
 * give the arrow button's UI and the editor.
 */
public class LauncherComboBoxUI extends MetalComboBoxUI {

    @Override
    protected JButton createArrowButton() {
        JButton button = super.createArrowButton();
        ButtonUI ui = createArrowButtonUI();
        // A null from the hook keeps the UI of the button Metal made.
        if (ui != null) {
            button.setUI(ui);
        }
        return button;
    }

    protected ButtonUI createArrowButtonUI() {
        return null;
    }

    @Override
    protected ComboBoxEditor createEditor() {
        return createComboEditor();
    }

    /**
     * The default is Metal's editor, which a subclass can still reach through super when it
     * overrides this hook.
     */
    protected ComboBoxEditor createComboEditor() {
        return super.createEditor();
    }
}
