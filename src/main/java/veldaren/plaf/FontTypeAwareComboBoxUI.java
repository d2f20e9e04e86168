package veldaren.plaf;

import feature.configure.panels.generic.FontSizing;
import feature.font.FontType;

import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;

/**
 * UI for {@link javax.swing.JComboBox} which adjusts its height to the font
 * type. Checks if a {@link #IGNORE_HEIGHT_ADJUST_KEY} is set, and ignores the
 * height adjustments
 */
public class FontTypeAwareComboBoxUI extends JtsComboBoxUI {
    /**
     * Always FontSizing's default font type; this class has no setter for it.
     */
    private final FontType m_fontType = FontSizing.DEFAULT_FONT_TYPE;
    private PropertyChangeListener m_propertyChangeHandler;

    /**
     * Client property key that prevents height adjustments of a combo box
     */
    public static final String IGNORE_HEIGHT_ADJUST_KEY =
            "jts_ignore_font_type_height_adjustments";

    @Override
    protected Dimension getDisplaySize() {
        // The height from super is discarded and replaced by the font-based height, for both the
        // display size and the preferred size.
        Dimension d = super.getDisplaySize();
        adjustHeight(d);
        return d;
    }

    @Override
    public Dimension getPreferredSize(JComponent component) {
        Dimension d = super.getPreferredSize(component);
        adjustHeight(d);
        return d;
    }

    /**
     * Adjusts the given dimension's {@code height} field using the value
     * for this type.
     *
     * @param dim the dimension instance to adjust
     */
    private void adjustHeight(Dimension dim) {
        boolean flag = DisplayFlags.isBypassed();
        FontTypeAwareComboBoxUI fontTypeAwareComboBoxUI = this;
        if(!flag)
        {
            // The literal repeats IGNORE_HEIGHT_ADJUST_KEY. The identity comparison means only the
            // Boolean.TRUE instance skips the adjustment; autoboxed true is that instance.
            if(fontTypeAwareComboBoxUI.comboBox != null && Boolean.TRUE == comboBox.getClientProperty("jts_ignore_font_type_height_adjustments"))
                return;
            fontTypeAwareComboBoxUI = this;
        }
        if(fontTypeAwareComboBoxUI.m_fontType != null)
        {
            Dimension dimension = dim;
            if(!flag)
            {
                // A null dimension is left alone.
                if(dimension == null)
                    return;
                dimension = dim;
            }
            // Only the height changes; the width from super is kept.
            dimension.height = FontSizing.heightFor(m_fontType.font());
        }
    }

    /**
     * Stores the created listener, so that {@link #refreshRenderer()} can
     * use it to force a rebind of the renderer
     */
    @Override
    public PropertyChangeListener createPropertyChangeListener() {
        m_propertyChangeHandler = super.createPropertyChangeListener();
        return m_propertyChangeHandler;
    }

    /**
     * Replays a "renderer" change with equal old and new values. Because the listener is called
     * directly, the equal values are not filtered out as they would be by a fired property change.
     */
    public void refreshRenderer() {
        // Does nothing until createPropertyChangeListener has run.
        if(m_propertyChangeHandler != null)
            m_propertyChangeHandler.propertyChange(new PropertyChangeEvent(comboBox,
                    "renderer",
                    comboBox.getRenderer(),
                    comboBox.getRenderer()));
    }
}
