/*
 * Takes the column and the triggering mouse event, so the tip can depend on where the pointer is.
 */
package jtable.basic;

import java.awt.event.MouseEvent;

import javax.swing.JTable;

/** A table model that gives its header's tool tips. */
public interface ToolTipModel {
    String toolTipText(JTable table, int column, MouseEvent event);
}
