/*
 * Types the last-price group and provides applyStyle, which QuoteDetailsColumns calls to bold the
 * last price.
 */
package jcolumn.quotedetails;

import jcolumn.ColumnConfig;

/** The quote details' group of the last price. */
public abstract class LastGroupColumn extends PricesGroupColumn {

    protected LastGroupColumn(int id, int fieldId, ColumnConfig... attributes) {
        super(id, fieldId, attributes);
    }

    /** The last price is shown in the bold of the label's font. */
    public static void applyStyle(javax.swing.JLabel label) {
        // deriveFont keeps the label's family and size and changes only the style.
        label.setFont(label.getFont().deriveFont(java.awt.Font.BOLD));
    }
}
