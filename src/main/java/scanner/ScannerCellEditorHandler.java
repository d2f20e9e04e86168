/*
 * Cell editor handler for scanner tables that reports the PAGE_GRID editor type, supplies no
 * editor component and ignores value changes; its one working method takes the client order out of
 * a ScannerOrderRow.
 */
package scanner;

import norrivio.Attribute;

import java.awt.Component;

import jclient.BaseRow;
import jclient.ClientOrder;

import jcolumn.model.CellEditorHandler;

import jtable.basic.CellRendererContext;

import trader.order.EditorType;

final class ScannerCellEditorHandler implements CellEditorHandler
{
    @Override
    public void setEditorParent(Component editorComponent)
    {
    }

    @Override
    public EditorType getEditorType(CellRendererContext cntx)
    {
        return EditorType.PAGE_GRID;
    }

    @Override
    public void onValueChanged(BaseRow row, Attribute attribute, String oldValue,
                               String oldFormattedValue)
    {
    }

    @Override
    public Component getEditorComponent(CellRendererContext cntx, Object attribute)
    {
        return null;
    }

    @Override
    public void onValueChanged(BaseRow row, Attribute attribute, String newValue)
    {
    }

    @Override
    public ClientOrder getEditedOrder(final BaseRow row)
    {
        final int[] flags = ScannerListItem.getFlags();
        // With flags null, any row that is not a ScannerOrderRow, null included, yields null
        // instead of reaching the cast below.
        if (flags == null && !(row instanceof ScannerOrderRow))
        {
            return null;
        }
        return ((ScannerOrderRow) row).order();
    }
}
