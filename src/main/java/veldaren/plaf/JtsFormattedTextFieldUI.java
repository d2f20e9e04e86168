/*
 * Formatted text field delegate that reuses JtsTextFieldUI and reads its UI defaults under the
 * FormattedTextField prefix. Its listener hooks attach only the shared focus-effect listener and
 * one shared formatterFactory listener.
 */
package veldaren.plaf;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

import mivalia.DontObfuscate;

import twslaunch.veldaren.effect.FocusEffects;

public class JtsFormattedTextFieldUI extends JtsTextFieldUI implements DontObfuscate {
    
    /**
     * One instance is shared by every formatted field, so add and remove pass the same object and
     * removal finds it.
     */
    private static final FormatterListener formatterListener = new FormatterListener(null);

    public JtsFormattedTextFieldUI() {
        super();
    }
    
    public static ComponentUI createUI( JComponent c ) {
        return new JtsFormattedTextFieldUI();
    }
    
    protected String getPropertyPrefix() {
        return "FormattedTextField";
    }
    
    /**
     * Does not call super, so listeners the parent class would add are not installed by this path.
     */
    @Override
    protected void installListeners(JComponent comp) {
        comp.addFocusListener(FocusEffects.getFocusListener());
        comp.addPropertyChangeListener("formatterFactory", formatterListener);
    }
    
    @Override
    protected void uninstallListeners(JComponent comp) {
        comp.removeFocusListener(FocusEffects.getFocusListener());
        comp.removePropertyChangeListener("formatterFactory", formatterListener);
    }
}
