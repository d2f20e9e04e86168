/*
 * Spinner delegate on BasicSpinnerUI that builds its own arrow buttons, strips the editor border
 * and hooks up focus effects. Both button factories go through createButton, which chooses empty
 * borders from DisplayFlags and the spinner's COMPACT client property. The factories also name the
 * buttons so dispatchToButtons can later find them among a JtsSpinner's children. For each such
 * button, fireFocusLostOnButtons sends a FOCUS_LOST event to mouse listeners that are increment or
 * decrement actions. installUI and uninstallUI add and remove the same two focus listeners.
 */
package veldaren.plaf;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseListener;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicSpinnerUI;

import jutils.AppUtils;

import mivalia.DontObfuscate;

import twslaunch.veldaren.effect.FocusEffects;
import twslaunch.veldaren.effect.SpinnerEditorEffect;

public class JtsSpinnerUI extends BasicSpinnerUI
                          implements DontObfuscate 
{

    /**
     * Set as component names on the arrow buttons; dispatchToButtons matches children against
     * these exact strings.
     */
    private static final String nextButtonName = "Spinner.nextButton";
    private static final String previousButtonName = "Spinner.previousButton";

    /**
     * Compared with each mouse listener's AbstractAction NAME value in fireFocusLostOnButtons.
     */
    private static final String decrementActionName = "decrement";
    private static final String incrementActionName = "increment";

    /**
     * Client property key; a spinner whose value for it is Boolean.TRUE gets the compact button
     * borders when the theme is off.
     */
    public static final String COMPACT_KEY = "COMPACT";

    /**
     * One instance per delegate so uninstallUI removes the listener that installUI added.
     */
    private final FocusListener m_autoRepeatTimerStopper = new AutoRepeatTimerStopper(this);

    public static ComponentUI createUI(JComponent c) 
    {
        return new JtsSpinnerUI();
    }

    protected Component createNextButton() 
    {
        Component c = createButton(SwingConstants.NORTH);
        c.setName(nextButtonName);
        installNextButtonListeners(c);
        return c;
    }

    protected Component createPreviousButton() 
    {
        Component c = createButton(SwingConstants.SOUTH);
        c.setName(previousButtonName);
        installPreviousButtonListeners(c);
        return c;
    }

    private Component createButton(int direction) 
    {
        JButton button = new SpinnerArrowButton( spinner, direction);
        boolean theme = !DisplayFlags.isThemeEnabled();
        boolean compactBorderSet = false;
        if( theme )
        {
	        button.setUI(new SpinnerButtonUI(this));
	        // Compact borders have no side padding. The NORTH button gets 2 px on top, and the
	        // other button gets 1 px at the bottom.
	        if (Boolean.TRUE.equals(spinner.getClientProperty(COMPACT_KEY))) 
	        {
	            button.setBorder((theme) ? 
	            		BorderFactory.createEmptyBorder(( direction == 
	                      SwingConstants.NORTH) ? 2 : 0, 0, ( direction == 
	                      SwingConstants.NORTH) ? 0 : 1, 0) : 
	            	    BorderFactory.createEmptyBorder( direction, 1, 1, 0 ) );
	            compactBorderSet = true;
	        }
        }
      
        // The standard border applies whenever the compact one was not set. With the theme off, it
        // has the same top and bottom insets as compact plus 2 px left and right.
        if( !compactBorderSet )
        {
	        button.setBorder((theme) ? 
	        				 BorderFactory.createEmptyBorder(( direction == 
	                           SwingConstants.NORTH) ? 2 : 0, 2, ( direction == 
	                           SwingConstants.NORTH) ? 0 : 1, 2) : 
	        		         BorderFactory.createEmptyBorder( direction, 1, 1, 2));
        }
        button.setMargin(new Insets(0, 0, 0, 0));
        // Lets a right click on an arrow show the spinner's popup menu.
        button.setInheritsPopupMenu(true);
        return button;
    }

    public void installUI(JComponent c) 
    {
        super.installUI(c);
        c.addFocusListener(FocusEffects.getFocusListener());
        c.addFocusListener(m_autoRepeatTimerStopper);
    }

    public void uninstallUI(JComponent c) 
    {
        super.uninstallUI(c);
        c.removeFocusListener(FocusEffects.getFocusListener());
        c.removeFocusListener(m_autoRepeatTimerStopper);
    }

    protected JComponent createEditor() 
    {
        JComponent comp = super.createEditor();
        comp.setBorder(null);
        FocusEffects.setEditorEffect(comp, new 
        SpinnerEditorEffect(spinner));
        return comp;
    }

    /**
     * Fills the background itself, using the combo box disabled background
     * when the spinner is disabled.
     */
    public void update(Graphics g, JComponent c) 
    {
    	// When the theme is disabled, this method paints nothing, not even through paint.
    	boolean themeDisabled = DisplayFlags.isThemeDisabled();
        if( !themeDisabled )
        {
	        if (c.isOpaque()) 
	        {
	            Color background = (!themeDisabled) ? 
	            	( ( !c.isEnabled() ) ? 
	            		UIManager.getColor("ComboBox.disabledBackground") 
	            		: c.getBackground() ) : c.getBackground();
	            g.setColor(background);
	            g.fillRect(0, 0, c.getWidth(), c.getHeight());
	        }
	        paint(g, c);
        }
    }

    private static void dispatchToButtons(veldaren.spinner.JtsSpinner container) {
        Component[] comps = container.getComponents();

    	boolean themeDisabled = DisplayFlags.isThemeDisabled();

        for (Component c : comps) 
        {
        	if( !themeDisabled )
        	{
	            if (AppUtils.isSameText(c.getName(), nextButtonName)) 
	            {
	                fireFocusLostOnButtons(c);
	            }
	            else if( AppUtils.isSameText(c.getName(), previousButtonName ) )
	            {
	            	fireFocusLostOnButtons(c);
	            }
        	}
        	// With the theme disabled, only the first child is passed on. fireFocusLostOnButtons
        	// then returns before looking at any listener.
        	if( themeDisabled )
        	{
        		fireFocusLostOnButtons(c);
        		break;
        	}
        }
    }
   
    private static void fireFocusLostOnButtons(Component button) 
    {
        MouseListener[] listeners = button.getMouseListeners();

    	boolean themeDisabled = DisplayFlags.isThemeDisabled();

        for( MouseListener l : listeners ) 
        {
            if( themeDisabled ) break;
            // Only listeners that are both AbstractAction and FocusListener qualify. Of those,
            // only ones named increment or decrement get a new FOCUS_LOST event with the button as
            // its source.
            if( l instanceof AbstractAction && l instanceof FocusListener )
            {
	            String name = (String)((AbstractAction)l).getValue(AbstractAction.NAME);
	            if( AppUtils.isSameText(name, incrementActionName ) || 
	                AppUtils.isSameText(name, decrementActionName ) )
	            {
	                ((FocusListener)l).focusLost(new FocusEvent(button,
	                                                            FocusEvent.FOCUS_LOST));
	            }
            }
        }
    }

    /**
     * Package-visible wrapper that lets other classes in this package run dispatchToButtons on a
     * spinner.
     */
    static void forEachSpinnerButton(veldaren.spinner.JtsSpinner container) 
    {
        dispatchToButtons(container);
    }

}
