/*
 * Description column for the simple view; passes its id and field id straight to
 * DescriptionColumn.
 */
package trader.option.gui;

import jcolumn.DescriptionColumn;

/** The description column of an option chain's simple view; its cells keep their colors and tool tips. */
public class SimpleDescriptionColumn extends DescriptionColumn
{
    public SimpleDescriptionColumn(int id, int fieldId)
    {
        super(id, fieldId);
    }
}
