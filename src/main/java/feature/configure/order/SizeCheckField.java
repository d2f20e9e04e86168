/*
 * Integer size field bounded by a min and a max, where Integer.MAX_VALUE read from the base field
 * stands for an unset value. getValue clamps set values into range, getText shows unset as empty,
 * and moveDigit steps the value while refusing out-of-range results. The constructor attaches key
 * and focus listeners and labels the component. applyDataToView and scrapeDataFromView copy size
 * text to and from an OrderDefault.
 */
package feature.configure.order;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JComponent;

import belvalio.OrderDefault;

import jutils.AppUtils;
import jutils.SizeField;

import trader.common.tag.ColumnTag;
import trader.common.tag.TagConstants;

public class SizeCheckField extends SizeField 
{
    
    private final int m_min;
    private final int m_max;
    private final ColumnTag m_fieldLabel;

    
    public int min() { return this.m_min; }
    
    public int max() { return this.m_max; }
    
    public JComponent fieldComponent() { return this; }
    
    public ColumnTag fieldLabel() { return this.m_fieldLabel; }
    
    /**
     * Range 0 to Integer.MAX_VALUE, initial value 0, size label.
     */
    public SizeCheckField()
    {
        this(0, Integer.MAX_VALUE);
    }
    
    public SizeCheckField(int theInitialValue)
    {
        this(0, Integer.MAX_VALUE, theInitialValue, TagConstants.SIZE_LABEL);
    }
    
    /**
     * Constructor sets the min/max field values.
     * @param theMinValue
     * @param theMaxValue
     */
    public SizeCheckField(
        int theMinValue, int theMaxValue)
    {   this(theMinValue, theMaxValue, 0, TagConstants.SIZE_LABEL);
    }
    
    public SizeCheckField(
        int theMinValue, int theMaxValue, int theInitialValue,
        ColumnTag theFieldLabel)
    {
        super(theInitialValue);
        this.m_min = theMinValue;
        this.m_max = theMaxValue;
        this.m_fieldLabel = theFieldLabel;
        this.addKeyListener(new SizeKeyListener(this));
        this.addFocusListener(new SizeFocusListener(this));
        this.m_fieldLabel.labelComponent((Component) this);
    }
    
    /**
     * Unset with a positive step signals an error. Otherwise the sum is range-checked: with min 0
     * and max 10, value 9 plus 2 gives 11, which signals an error and keeps 9.
     */
    public void moveDigit(int digit) 
    {
        int currentValue = this.getValue();
        if ((currentValue ==  Integer.MAX_VALUE) 
            && (digit > 0)) {
            AppUtils.signalError();
            return;
        } else currentValue += digit;
        if ((currentValue < this.m_min) 
            || (currentValue > this.m_max)) {
            AppUtils.signalError();
            return;
        } else setValue( currentValue);
    }
    
    public String getText()
    {   return (super.getInt() == Integer.MAX_VALUE)? "" : super.getText();
    }

    /**
     * An unset value passes through unchanged, and others are clamped. With min 1 and max 100, 250
     * gives 100 and 0 gives 1.
     */
    public int getValue() {
        int value = super.getInt();
        if (value == Integer.MAX_VALUE) {
            return value;
        }
        if (value > this.m_max) {
            value = this.m_max;
        }
        return (value < this.m_min) ? this.m_min : value;
    }
    
    public int getSuperValueOrNull() 
    {   return super.getInt();
    }

    public Dimension getMaximumSize() {
        return this .getPreferredSize();
    }
    
    /**
     * Allows shrinking to half the preferred width but keeps the preferred height.
     */
    public Dimension getMinimumSize() {
        return new Dimension(this .getPreferredSize().width / 2,
            this .getPreferredSize().height);
    }
    
    public void applyDataToView(OrderDefault theOrderDefaults)
    {
        this.setText(theOrderDefaults.sizeText());
    }
    
    /**
     * Blank text, including an unset value through getText, is stored as null.
     */
    public void scrapeDataFromView(OrderDefault theOrderDefaults)
    {   theOrderDefaults.setSizeText(
            AppUtils.isBlank(this.getText()) ? null : this.getText());
    }
}
