package feature.configure.order;

import javax.swing.event.DocumentListener;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.AbstractDocument;

import norrivio.attribs.format.NegativeFormat;

import jfix.PositionType;

import belvalio.SizeDisplayType;

import jutils.SizeDocument;
import jutils.SizeField;

/**
 * Switches a size field between its formatted document and a document
 * that accepts negative sizes, moving the listeners to the document in use.
 */
public class SizeDocumentSwitcher 
{
    
    /**
     * The field whose document is swapped. Listeners follow the document it holds at each switch.
     */
    private final SizeField field;
    
    /**
     * Captured at construction and used whenever the display type is not signed.
     */
    private final SizeDocument formattedDocument;
    private NegativeFormat negativeFormat;
    /**
     * Starts true because the field begins on its formatted document.
     */
    private boolean usingDefaultFormat = true;

    
    public SizeDocumentSwitcher(SizeField field)
    {
        this.field = field;
        this.formattedDocument = this.field.getFormattedDocument();
    }
    
    
    /**
     * Set the formatted document for switching, based on display type.
     */
    public void setDisplayType(SizeDisplayType type)
    {
        // handle possible null values
        final PositionType pType =
            type == null ? null
                : type.isSigned() ? PositionType.SIGNED : null;

        // A null type and an unsigned type both map to null, which selects the default format.
        applyFormatType(pType);
    }
    
    
    public void applyFormatType(PositionType pType)
    {
        // Any value other than SIGNED, including null, selects the default format.
        boolean locUseDefaultFormat =
            pType != PositionType.SIGNED;
                
        // The document is swapped only when the format actually changes, so listeners are never
        // moved onto the document they are already on.
        if (locUseDefaultFormat != usingDefaultFormat)
        {
            usingDefaultFormat = locUseDefaultFormat;

            final SizeDocument newDocument = usingDefaultFormat
                ? formattedDocument : getNegativeDocument();

            // save the old document to get the listeners
            final SizeDocument oldDocument =
                field.getFormattedDocument();
            
            // set the document in the field
            field.reInit(newDocument);

            // Listeners are moved only after reInit, taken from the document the field held before
            // the swap.
            moveListeners(oldDocument, newDocument);
        }
        
        // update the negative format, once it has been created
        if (negativeFormat != null)
        {
            // Runs on every call, even when no document swap took place.
            negativeFormat.updateFormat();
        }
    }

    
    private SizeDocument getNegativeDocument()
    {
        // Created once, on first use. The negative setting is copied from the field only at
        // creation.
        if (negativeFormat == null)
        {
            // ensure negative format is intialized.
            negativeFormat = new NegativeFormat();
            negativeFormat.setNegative(field.negative());
        }
        return negativeFormat;
    }
 
    
    /**
     * Moves both kinds of listener. Passing the same document for both arguments does nothing.
     */
    public static void moveListeners(
        AbstractDocument from,
        AbstractDocument to)
    {
        // early out
        if (from == to)
        {
            return;
        }

        // save the listeners
        final DocumentListener[] listeners = from.getDocumentListeners();
        // Both listener arrays are read before any removal, so the loops work on fixed arrays.
        final UndoableEditListener[] undoableListeners =
            from.getUndoableEditListeners();
        
        // remove old listeners
        for (int i = 0; i < undoableListeners.length; i++)
        {
            from.removeUndoableEditListener(undoableListeners[i]);
        }

        for (int i = 0; i < listeners.length; i++)
        {
            from.removeDocumentListener(listeners[i]);
        }

        // add the listeners
        for (int i = 0; i < undoableListeners.length; i++)
        {
            to.addUndoableEditListener(undoableListeners[i]);
        }
        for (int i = 0; i < listeners.length; i++) 
        {   to.addDocumentListener(listeners[i]);
        }
    }
}
