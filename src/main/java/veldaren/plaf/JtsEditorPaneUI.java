/*
 * Editor pane delegate that attaches the shared FocusEffects focus listener while installed, and
 * paints its own background and foreground depending on ProcessMode.isPrimaryJabProcess. When that
 * returns false, the background follows a precedence of explicit color, then disabled, then
 * read-only, then the pane's own color. update also resets a UI-default foreground to match
 * editability before the base paint.
 */
package veldaren.plaf;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicEditorPaneUI;
import javax.swing.text.JTextComponent;

import mivalia.DontObfuscate;

import twslaunch.veldaren.effect.FocusEffects;

public class JtsEditorPaneUI extends BasicEditorPaneUI implements DontObfuscate {
    
    public JtsEditorPaneUI() {
        super();
    }
    
    public static ComponentUI createUI( JComponent c ) {
        return new JtsEditorPaneUI();
    }
    
    public void installUI(JComponent c) {
        super.installUI(c);
        c.addFocusListener(FocusEffects.getFocusListener());
    }
    
    public void uninstallUI(JComponent c) {
        super.uninstallUI(c);
        c.removeFocusListener(FocusEffects.getFocusListener());
    }
    
    /**
     * Precedence in the first branch: an app-set background (not a ColorUIResource) wins, then a
     * disabled pane gets the theme panel color, then a read-only pane takes its parent's
     * background, else its own. E.g. a disabled pane with a UI-default background paints the panel
     * color; the read-only case needs a parent.
     */
    protected void paintBackground(Graphics g) {
        JTextComponent c;
        
        c = getComponent();

        if (!ProcessMode.isPrimaryJabProcess()) {
            if ( !(c.getBackground() instanceof ColorUIResource) ) {
                g.setColor(c.getBackground());
                g.fillRect( 0, 0, c.getWidth(), c.getHeight() );
                return;
            }

            if ( !c.isEnabled() ) {
                g.setColor( ThemeColors.getInstance().getPanelBackground() );
                g.fillRect( 0, 0, c.getWidth(), c.getHeight() );
                return;
            }

            if ( !c.isEditable() ) {
                g.setColor(c.getParent().getBackground());
                g.fillRect( 0, 0, c.getWidth(), c.getHeight() );
                return;
            }

            g.setColor(c.getBackground());
            g.fillRect( 0, 0, c.getWidth(), c.getHeight() );
        } else {
            if ( !(c.getBackground() instanceof ColorUIResource) ) {
                g.setColor(c.getParent().getBackground());
            }

            g.setColor(c.getBackground());
            g.setColor(c.getBackground());
            g.fillRect( 0, 0, c.getWidth(), c.getHeight() );
        }
    }
    
    /**
     * Only a UI-default foreground is replaced, so a color set by the application survives. When
     * isPrimaryJabProcess returns true, this method paints nothing.
     */
    public void update( Graphics g, JComponent c ) {
        boolean primary = !ProcessMode.isPrimaryJabProcess();
        JTextComponent comp;
        
        comp = (JTextComponent) c;
        if (primary) {
            if ( (comp.getForeground() instanceof ColorUIResource) ) {
                // The read-only color is wrapped in ColorUIResource so the next update still sees
                // a UI default and can switch it back if editability changes.
                if ( !comp.isEditable() )
                    comp.setForeground ( new ColorUIResource ( ThemeColors.getInstance().getDisabledTextColor() ) );
                else
                    comp.setForeground ( UIManager.getColor("EditorPane.foreground") );
            }
            super.update(g, c);
        }
    }
}
