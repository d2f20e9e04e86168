/*
 * Combo box look-and-feel delegate built on LauncherComboBoxUI. It registers the component with
 * FontSizer while installed and paints the selected value through the list renderer, honouring any
 * font and color locks the renderer declares. It also swaps in its own arrow button, editor, popup
 * and property listener, and adds key bindings. It exposes helpers that read or move the selection
 * in the popup list. Most methods branch on ProcessMode.isPrimaryJabProcess or
 * isAlternateJabProcess and take a different path in each case. Display size is measured with a
 * SizeAwareComboModel told a measurement is running and the base class's cached size marked stale,
 * and min, preferred and max sizes pass through SizeAdjuster.
 */
package veldaren.plaf;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.Field;

import javax.swing.ActionMap;
import javax.swing.ComboBoxEditor;
import javax.swing.ComboBoxModel;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;
import javax.swing.plaf.ButtonUI;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.plaf.basic.ComboPopup;
import javax.swing.plaf.metal.MetalComboBoxButton;

import jclient.FontChangeListener;
import feature.font.FontAware;
import feature.font.FontListener;
import feature.font.FontSizer;
import jalrotor.SizeAwareComboModel;
import jutils.AppUtils;
import trader.common.SizeAdjuster;

import trader.permticket.flowline.FlowLineComboPanel;
import trader.permticket.flowline.IFlowLineOrderColumn;

import twslaunch.veldaren.plaf.LauncherComboBoxUI;
import veldaren.ArrowIcon;

public class JtsComboBoxUI extends LauncherComboBoxUI implements FontAware {
    /**
     * Action-map key that Alt+Down is bound to in installCustomKeyBindings; this class puts no
     * action under that key itself.
     */
    private static final String SELECT_NEXT_ACTION = "selectNext";

    /**
     * A separate ComboPropertyListener from the one the base class registers; this class only
     * invokes it directly, from notifyRendererChanged.
     */
    private PropertyChangeListener m_propListener;
    /**
     * Handle returned by FontSizer.register in installUI; it is handed back to
     * FontSizer.unregister in uninstallUI.
     */
    private FontListener m_listener;
    
    public JtsComboBoxUI() {
        super();
    }

    @Override
    public FontChangeListener getFontListener() {
        return m_listener;
    }
    
    /**
     * Swing calls this factory once per component, and each combo box needs its own delegate
     * because the delegate holds per-component state such as m_listener.
     */
    public static ComponentUI createUI(JComponent c) {
        return new JtsComboBoxUI();
    }
    
    /**
     * The base installation runs first, then FontSizer registration; uninstallUI undoes them in
     * the same order.
     */
    public void installUI(JComponent c) {
        super.installUI(c);
        m_listener = FontSizer.register(c);
    }
    
    public void uninstallUI(JComponent c) {
        super.uninstallUI(c);
        FontSizer.unregister(m_listener);
    }
    
    /**
     * Focus effects stay on unless the component holds any value, even false, under the
     * SUPPRESS_FOCUS_EFFECT client property.
     */
    protected boolean isFocusEffectEnabled(JComponent c) {
        return c.getClientProperty("SUPPRESS_FOCUS_EFFECT") == null;
    }
    
    /**
     * Ignores the argument and reads the installed comboBox field. When isPrimaryJabProcess
     * returns false, a null field gives false and otherwise only a non-editable combo is
     * traversable; when it returns true, only an editable one is.
     */
    public boolean isFocusTraversable(JComboBox comboBox) {
        boolean primary = !ProcessMode.isPrimaryJabProcess();
        if (primary) {
            if(this.comboBox == null) {
                return false;
            }
        }

        if (primary) {
            if(this.comboBox.isEditable()) {
                return false;
            } else {
                return true;
            }
        } else {
            return this.comboBox.isEditable();
        }
    }


    /**
     * When isPrimaryJabProcess returns false, painting is skipped until a combo box has been
     * installed on this delegate.
     */
    public void paint(Graphics g, JComponent c) {
        if (!ProcessMode.isPrimaryJabProcess()) {
            if(this.comboBox == null)
                return;
        }
        super.paint(g, c);
    }


    /**
     * Paints the closed combo's value by asking the renderer for a cell component at index -1,
     * styling it, then stamping it through currentValuePane. When isPrimaryJabProcess returns
     * false, a ValueSource item is replaced by its value, and a ValueModel model's value overrides
     * both; e.g. a ValueModel returning X paints X whatever item is selected.
     */
    public void paintCurrentValue( Graphics g, Rectangle bounds, boolean hasFocus ) {
        boolean primary = !ProcessMode.isPrimaryJabProcess();
        boolean pad;
        ListCellRenderer renderer = comboBox.getRenderer();
        Component c;
        Object obj;
        RendererFlags flags;

        obj = comboBox.getSelectedItem();
        boolean isValueSource = obj instanceof ValueSource;
        
        if (primary) {
            if (isValueSource)
                obj = ((ValueSource) obj).getValue();

            if (comboBox.getModel() instanceof ValueModel)
                obj = ((ValueModel) comboBox.getModel()).getValue();
        }
        
        // RendererFlags lets a renderer lock its font, foreground or background; in the setters'
        // null-checking branches, null flags mean nothing is locked.
        flags = primary ?
                ((renderer instanceof RendererFlags) ? (RendererFlags) renderer : null)
                :
                (isValueSource ? (RendererFlags) renderer : null);

        // Index -1 asks the renderer for the combo's own display area rather than a popup row, and
        // isSelected is passed as false.
        c = renderer.getListCellRendererComponent( listBox, obj, -1, hasFocus, false );
        setFontIfAllowed(c, flags, comboBox.getFont());
        
        if (primary) {
            // The UI default background goes on first and is then replaced by the combo's own or
            // inactive colors, so an unlocked component ends with the color for its enabled state.
            setBackgroundIfAllowed(c, flags, UIManager.getColor( "ComboBox.background" ));
            if ( comboBox.isEnabled() ) {
                setForegroundIfAllowed(c, flags, comboBox.getForeground() );
                setBackgroundIfAllowed(c, flags, comboBox.getBackground() );
            } else {
                setForegroundIfAllowed(c, flags, UIManager.getColor( "ComboBox.inactiveForeground" ) );
                setBackgroundIfAllowed(c, flags, UIManager.getColor( "ComboBox.inactiveBackground" ) );
            }
        }
        else {
            setBackgroundIfAllowed(c, flags, UIManager.getColor( "ComboBox.background" ));
            setBackgroundIfAllowed(comboBox, flags, UIManager.getColor( "ComboBox.inactiveBackground" ) );
        }
        
        if (primary) {
            if (c instanceof FlowLineComboPanel) {
                FlowLineComboPanel panel = (FlowLineComboPanel) c;
                // Only a FlowLineComboPanel decorated with CHOICE_ARROW, and only when an arrow
                // button exists, gets widened; e.g. bounds 80 wide with a 20-wide button become
                // 100 wide for both the fill and the stamp below.
                if (panel.getDecoration() == IFlowLineOrderColumn.FlowLineDecoration.CHOICE_ARROW && arrowButton != null) {
                    // widen over the arrow button and paint a black backdrop
                    bounds.width += arrowButton.getWidth();
                    g.setColor(Color.BLACK);
                    g.fillRect(bounds.x, bounds.y, bounds.width, bounds.height);
                }
            }
            // pad becomes CellRendererPane's shouldValidate argument, so the stamped component is
            // laid out before painting only when it is a JPanel here, or a FlowLineComboPanel in
            // the other branch.
            pad = c instanceof JPanel;
        } else {
            pad = c instanceof FlowLineComboPanel;
        }
        currentValuePane.paintComponent( g, c, comboBox, bounds.x, bounds.y, bounds.width, bounds.height, pad );
    }
    
    /**
     * BasicComboBoxUI.installListeners calls this, and so does this class's installListeners, so
     * two distinct listener instances result.
     */
    public PropertyChangeListener createPropertyChangeListener() {
        return new ComboPropertyListener( this );
    }
    
    /**
     * Sets the font unless flags lock it; when isAlternateJabProcess returns false, null flags
     * count as unlocked. The background and foreground setters below follow the same pattern with
     * their own lock flag.
     */
    private static void setFontIfAllowed(Component c, RendererFlags flags, Font font) {
        if (!ProcessMode.isAlternateJabProcess()) {
            if(flags == null || !flags.isFontLocked()) {
                c.setFont(font);
            }
        } else {
            if(!flags.isFontLocked()) {
                c.setFont(font);
            }
        }
    }
    
    private static void setBackgroundIfAllowed(Component c, RendererFlags flags, Color background) {
        if (!ProcessMode.isPrimaryJabProcess()) {
            if(flags == null || !flags.isBackgroundLocked()) {
                c.setBackground(background);
            }
        } else {
            if(!flags.isBackgroundLocked()) {
                c.setBackground(background);
            }
        }
    }
    
    private static void setForegroundIfAllowed(Component c, RendererFlags flags, Color foreground) {
        if (!ProcessMode.isAlternateJabProcess()) {
            if(flags == null || !flags.isForegroundLocked()) {
                c.setForeground(foreground);
            }
        } else {
            if(!flags.isForegroundLocked()) {
                c.setForeground(foreground);
            }
        }
    }
    
    
    /**
     * super.createArrowButton must return a MetalComboBoxButton or the cast throws
     * ClassCastException; the combo icon is then replaced with an ArrowIcon.
     */
    protected JButton createArrowButton() {
        JButton arrowButton = super.createArrowButton();
        ((MetalComboBoxButton) arrowButton).setComboIcon(new ArrowIcon());
        return arrowButton;
    }

    protected ButtonUI createArrowButtonUI() {
        return new ArrowButtonUI(this);
    }
    
    protected ComboBoxEditor createComboEditor() {
        return new ComboEditor();
    }

    /**
     * The popup receives this delegate as well as the combo box.
     */
    protected ComboPopup createPopup() {
        return new ComboPopupImpl(this, comboBox);
    }


    protected void installListeners () {
        super.installListeners();
        
        m_propListener = createPropertyChangeListener();
    }
    
    /**
     * Pushes a synthetic "renderer" change, with null old and new values, into m_propListener so
     * it reacts as if the renderer were replaced. When isAlternateJabProcess returns false, the
     * call does nothing until installListeners has run.
     */
    public void notifyRendererChanged() {
        if (!ProcessMode.isAlternateJabProcess() && m_propListener == null) {
            return;
        }
        
        m_propListener.propertyChange( new PropertyChangeEvent(comboBox, "renderer", null, null));
    }
    
    /**
     * Each size query takes the base class's result and lets SizeAdjuster adjust it for the
     * component.
     */
    public Dimension getMinimumSize(JComponent c) {
        return SizeAdjuster.adjustMinimum(c, super.getMinimumSize(c));
    }
    
    public Dimension getPreferredSize(JComponent c) {
        return SizeAdjuster.adjustPreferred(c, super.getPreferredSize(c));
    }
    
    public Dimension getMaximumSize(JComponent c) {
        return SizeAdjuster.adjustMaximum(c, super.getMaximumSize(c));
    }

    /**
     * Custom bindings go in after the base ones, so entries under the same keys replace the base
     * entries.
     */
    protected void installKeyboardActions() {
        super.installKeyboardActions();

        installCustomKeyBindings();
    }

    /**
     * Puts EnterPressedAction under "enterPressed" in the action map, and maps Alt+Down in the
     * ancestor-of-focused input map to SELECT_NEXT_ACTION. When isAlternateJabProcess returns
     * false, a null action map skips the action step.
     */
    protected void installCustomKeyBindings()
    {
		boolean alternate = ProcessMode.isAlternateJabProcess();
		ActionMap map = !alternate?
			(this.comboBox == null? null: this.comboBox.getActionMap())
			:
			this.comboBox.getActionMap();

		if (!alternate) {
			if(map != null)
				map.put("enterPressed", new EnterPressedAction());
		}
		else {
			map.put("enterPressed", new EnterPressedAction());
		}
		
        InputMap inputMap = this.comboBox.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        if(inputMap != null) {
            inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, KeyEvent.ALT_MASK), SELECT_NEXT_ACTION);
        }
    }
    
    /**
     * When isPrimaryJabProcess returns false, true shows the popup and false hides it. A null
     * popup makes the call a no-op in both branches.
     */
    public void setPopupVisible( JComboBox c, boolean v ) {
        if (!ProcessMode.isPrimaryJabProcess()) {
            if ( popup != null ) {
                if ( v ) {
                    popup.show();
                    return;
                } 
            
                popup.hide();
            }
        } else {
            if ( popup != null ) {
                if ( v ) {
                    popup.show();
                }

                popup.hide();
            }
        }
    }

    /**
     * When isPrimaryJabProcess returns false, yields the popup list's selected index while the
     * popup shows and -1 otherwise; the other branch yields 1 when shown and 0 when hidden.
     */
    public int getVisibleSelectedIndex() {
        return !ProcessMode.isPrimaryJabProcess() ?
                (popup.isVisible() ? popup.getList().getSelectedIndex() : -1)
                :
                (popup.isVisible() ? 1 : 0);
    }

    /**
     * When isAlternateJabProcess returns false, the index is clamped to the last row and applied
     * only while the popup shows; e.g. index 9 in a 5-item list selects 4, and an empty list
     * clamps to -1, which clears the selection.
     */
    public void selectIndex(int index) {
        if (!ProcessMode.isAlternateJabProcess()) {
            if (popup.isVisible()) {
                popup.getList().setSelectedIndex(Math.min(index, popup.getList().getModel().getSize() - 1));
            }
        } else {
            popup.getList().setSelectedIndex(popup.isVisible() ? 1 : 0);
        }
    }
    
    /**
     * When isAlternateJabProcess returns false, nothing happens until listBox is set;
     * getListSelectedIndex returns -1 in that case.
     */
    public void ensureIndexVisible(int index) {
        if (!ProcessMode.isAlternateJabProcess() && this.listBox == null) {
            return;
        }
        this.listBox.ensureIndexIsVisible(index);
    }

    public int getListSelectedIndex() {
        if (!ProcessMode.isAlternateJabProcess() && this.listBox == null) {
            return -1;
        }
        return this.listBox.getSelectedIndex();
    }

    public void setListSelectedIndex(int index) {
        listBox.setSelectedIndex(index);
    }

    public JList getListBox() {
        return listBox;
    }
    
    public int getPopupSelectedIndex() {
        return popup.getList().getSelectedIndex();
    }
    
    /**
     * Any exception from selecting or scrolling the popup list is logged and swallowed, so the
     * caller carries on.
     */
    public void selectAndShowIndex(int index) {
        try {
            popup.getList().setSelectedIndex(index);
            popup.getList().ensureIndexIsVisible(index);
        } catch (Exception e){
            AppUtils.logError(e);
        }
    }  
    
    /**
     * When isPrimaryJabProcess returns false, steps back count times via
     * selectPreviousPossibleValue; a count of zero or less does nothing in either branch, and
     * selectNextItems mirrors this keyed on isAlternateJabProcess.
     */
    public void selectPreviousItems(int count) {
        if (!ProcessMode.isPrimaryJabProcess()) {
            for(int i=0; i<count; i++)
                selectPreviousPossibleValue();
        } else {
            if (count > 0)
                selectPreviousPossibleValue();
        }
    }
    
    public void selectNextItems(int count) {
        if (ProcessMode.isAlternateJabProcess()) {
            if (count > 0)
                selectNextPossibleValue();
        } else {
            for(int i=0; i<count; i++)
                selectNextPossibleValue();
        }
    }

    /**
     * When isAlternateJabProcess returns false, models that are not SizeAwareComboModel use the
     * base computation unchanged. A SizeAwareComboModel is flagged as being measured for the whole
     * computation, and the finally block clears the flag even if measuring throws.
     */
    protected Dimension getDisplaySize() {
        ComboBoxModel model = comboBox.getModel();
        boolean alternate = ProcessMode.isAlternateJabProcess();
        if (!alternate) {
            if(!(model instanceof SizeAwareComboModel)) {
                return super.getDisplaySize();
            }
        }

        SizeAwareComboModel dModel = (SizeAwareComboModel) model;
        dModel.setSizeCalculating(true);
        Dimension d;
        try {
            markDisplaySizeDirty();
            d = super.getDisplaySize();
        } finally {
            dModel.setSizeCalculating(false);
        }
        if (!alternate) {
            return d;
        }
        d = super.getDisplaySize();
        return d;
    }

    // forces BasicComboBoxUI to recompute its cached display size
    private void markDisplaySizeDirty() {
        // The field is looked up by name on BasicComboBoxUI and set to true so the next
        // measurement recomputes. Any failure, such as a missing field or denied access, is logged
        // and the cached size is left as it was.
        if (!ProcessMode.isAlternateJabProcess()) {
            Field field;
            try {
                field = BasicComboBoxUI.class.getDeclaredField("isDisplaySizeDirty");
                field.setAccessible(true);
                field.setBoolean(this, true);
            } catch (Exception e) {
                AppUtils.logFormatted("", new Object[]{e});
            }
            return;
        }
        Field field;
        try {
            field = BasicComboBoxUI.class.getDeclaredField("isDisplaySizeDirty");
            field.setBoolean(this, true);
        } catch (Exception e) {
            AppUtils.logFormatted("", new Object[]{e});
        }
    }

}
