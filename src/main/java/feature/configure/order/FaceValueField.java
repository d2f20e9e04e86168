package feature.configure.order;

import javax.swing.JComponent;

import jclient.ClientSession;

import belvalio.OrderDefault;
import belvalio.SizeDisplayType;

import trader.common.ValidationException;
import trader.common.tag.ColumnTag;
import trader.common.tag.TagConstants;
import trader.order.entry.FaceValueEditor;

public class FaceValueField extends SizeDataField
{
    /* ********************* Data Members ******************** */
    
    private final FaceValueEditor m_pFaceValue;
    /**
     * Read once at construction; applyDataToView re-reads it, so the scale can change between
     * loads.
     */
    private SizeDisplayType m_sizeDisplayType = control().displaySettings().sizeDisplayType();
    
    /* **************** Public Virtual Methods ******************** */
    
    public JComponent fieldComponent() { return m_pFaceValue; }
    
    /**
     * Shared client session.
     */
    private static  ClientSession control() { return ClientSession.instance(); }
    
    /**
     * Only the short display keeps editor values on the count basis; every other display type
     * scales by 1000.
     */
    private boolean isFaceValueShort() {
        return this.m_sizeDisplayType == SizeDisplayType.FACE_VALUE_SHORT;
    }

    /**
     * Constructor creates the face value editor and names its edit field.
     */
    
     public FaceValueField(ColumnTag fieldLabel, ColumnTag fieldName,
            SizeDataContext sizeContext)
    {
        super(fieldLabel, fieldName, sizeContext);
        this.m_pFaceValue = new FaceValueEditor(this);
        fieldLabel.nameComponent(this.m_pFaceValue.editorComponent(), "editField");
    }

    public void applyDataToView(OrderDefault orderColumns)
    {   this.m_sizeDisplayType = control().displaySettings().sizeDisplayType();
        super.applyDataToView(orderColumns);
        this.m_pFaceValue.refreshDisplay();
    }

    /* ********************** Utility Methods ************************ */

     // Get size value on count basis from editor size scale.
      
    public double faceValueForField(double size)
    {   return (size == Double.MAX_VALUE || this.isFaceValueShort())?
            size : 1000 * size;
    }
    
    /**
     * Scale size value from editor scale back to count basis;
     * an unset value gives 0.
     */
    public int faceValueFromField(double size)
    {   if (this.isFaceValueShort())
            return size == Double.MAX_VALUE? 0 : (int)size;
        else
            return size == Double.MAX_VALUE? 
                0 : (int)(size / 1000);
    }
   
    /**
     * Compare size value with size field and return true when
     * they differ.
     */
    public boolean faceValueChanged(double size, double faceValue)
    {   if (this.isFaceValueShort())
            return size != faceValue;
        else
            return size != faceValue / 1000;
    }

    /**
     * return integer value of the size field
     */
    public int faceValue()
    {
        // Integer.MAX_VALUE marks an unset field and is returned as is, without scaling.
        int result = getInteger();
        if (result == Integer.MAX_VALUE) return result;
        // Integer division truncates, so with the long display an entry of 2500 gives 2.
        return this.isFaceValueShort()? result : result / 1000;
    }

    /**
     * Zero or negative entries pass without the minimum check.
     */
    @Override
    public boolean validateField() 
    throws ValidationException
    {   if (getInteger() <= 0)
            return true;
        
        // With the long display, entries from 1 to 999 scale down to 0 and are rejected. The
        // message shows the raw entry.
        if (faceValue() < 1) {
            throw new ValidationException(TagConstants.FACE_VALUE_TOO_SMALL
                .format(new String[]{String.valueOf(getInteger())}), this);
        }
        return true;
    }

}
