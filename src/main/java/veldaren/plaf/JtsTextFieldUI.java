package veldaren.plaf;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTextFieldUI;

import twslaunch.veldaren.effect.FocusEffects;

/**
 * Text field UI with the focus effect; subclasses choose the listeners that it installs.
 */
public class JtsTextFieldUI extends BasicTextFieldUI {

    public static ComponentUI createUI(JComponent c) {
        return new JtsTextFieldUI();
    }

    @Override
    protected final void installListeners() {
        super.installListeners();
        // The field's own listeners go on after Swing's and come off before them.
        installListeners(getComponent());
    }

    @Override
    protected final void uninstallListeners() {
        uninstallListeners(getComponent());
        super.uninstallListeners();
    }

    protected void installListeners(JComponent comp) {
        comp.addFocusListener(FocusEffects.getFocusListener());
    }

    protected void uninstallListeners(JComponent comp) {
        // Removal only works if FocusEffects.getFocusListener returns the same listener that was
        // added.
        comp.removeFocusListener(FocusEffects.getFocusListener());
    }
}
