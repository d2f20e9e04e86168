/*
 * Lets a table edit its cells. setEditorParent places the editor component, and getEditorType and
 * getEditorComponent pick the editor for a cell's context. The two onValueChanged forms report an
 * edit, one with the new text and one with the old raw and formatted text.
 */
package jcolumn.model;

import java.awt.Component;

import jclient.BaseRow;
import jclient.ClientOrder;

import jtable.basic.CellRendererContext;

import norrivio.Attribute;

import trader.order.EditorType;

/** How a table edits its cells: the editor of a cell, where it sits, and what an edit changes. */
public interface CellEditorHandler {

    void setEditorParent(Component editorComponent);

    EditorType getEditorType(CellRendererContext cntx);

    Component getEditorComponent(CellRendererContext cntx, Object attribute);

    void onValueChanged(BaseRow row, Attribute attribute, String newValue);

    void onValueChanged(BaseRow row, Attribute attribute, String oldValue, String oldFormattedValue);

    /** The order that an edit of the row changes, or null. */
    ClientOrder getEditedOrder(BaseRow row);
}
