package feature.configure.order;

import java.text.ParseException;

import jfix.PositionType;

import belvalio.OrderDefault;

import jutils.AppUtils;

import feature.formatter.IntegerFormatter;
import trader.common.tag.ColumnTag;

/**
 * Size check field whose document follows the size display type.
 */
public class MkSizeCheckField extends SizeCheckField 
{
    // switches the field's document with the display type
    private final SizeDocumentSwitcher m_switcher = 
        new SizeDocumentSwitcher(this);

    /**
     * constructor
     * @param theMinValue
     * @param theMaxValue
     * @param theInitialValue
     * @param theFieldLabel
     */
    public MkSizeCheckField(
        int theMinValue, int theMaxValue, int theInitialValue,
        ColumnTag theFieldLabel)
    {
        // The switcher is built after this super call returns, so it captures the document the
        // base constructor installed.
        super(theMinValue, theMaxValue, theInitialValue, theFieldLabel);
    }
    
    public MkSizeCheckField(int theInitialValue)
    {
        super(theInitialValue);
    }


    /**
     * Delegate to document switcher to update the format and the text
     * document.
     */
    public void updateDocument(PositionType positionType)
    {
        m_switcher.applyFormatType(positionType);
    }

    
    @Override
    public void applyDataToView(OrderDefault theOrderDefaults)
    {
        // Switch the document before loading the size, so the value lands in the document for the
        // current display type.
        m_switcher.setDisplayType(theOrderDefaults.displayType());
        
        String temp = theOrderDefaults.sizeText();
        try
        {
            // Blank size text leaves the current value untouched.
            if (AppUtils.isNotBlank(temp))
            {
                // Parsed with the integer formatter, so grouped input such as "1,500" becomes
                // 1500.
                setValue(IntegerFormatter.FORMAT.parse(temp).intValue());
            }
        }
        catch (ParseException ex)
        {
            // unparsable size: clear the field.
            setText(null);
        }
    }


    @Override
    public void scrapeDataFromView(OrderDefault theOrderDefaults)
    {
        // Integer.MAX_VALUE means unset and is saved as null, not as text.
        theOrderDefaults.setSizeText( getValue() == Integer.MAX_VALUE 
            ? null : String.valueOf(getValue()));
    }
    
}
