package veldaren.plaf;

import javax.swing.AbstractButton;
import javax.swing.plaf.basic.BasicButtonUI;
import javax.swing.plaf.basic.BasicComboBoxUI;

/**
 * The look of a combo's arrow button: it takes no focus and shows rollover.
 */
class ArrowButtonUI extends BasicButtonUI {
    ArrowButtonUI(BasicComboBoxUI comboUI) {
    }

    @Override
    protected void installDefaults(AbstractButton b) {
        super.installDefaults(b);
        b.setFocusable(false);
        b.setRolloverEnabled(true);
    }
}
