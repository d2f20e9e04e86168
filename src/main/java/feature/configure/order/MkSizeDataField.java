package feature.configure.order;

import belvalio.OrderDefault;

import trader.common.tag.ColumnTag;

public class MkSizeDataField extends SizeDataField
{
    // switches the field's document with the display type
    private final SizeDocumentSwitcher m_switcher = 
        new SizeDocumentSwitcher(this);

    /**
     * constructor
     * @param theFieldLabel
     * @param theFieldName
     * @param theContext
     */
    public MkSizeDataField(
        ColumnTag theFieldLabel, ColumnTag theFieldName,
        SizeDataContext theContext)
    {
        super(theFieldLabel, theFieldName, theContext);
    }

    @Override
    public void applyDataToView(OrderDefault theOrderDefaults)
    {
        // Switch the document first, so the base class loads the value into the document for the
        // current display type.
        m_switcher.setDisplayType(theOrderDefaults.displayType());
        super.applyDataToView(theOrderDefaults);
    }
    
}
