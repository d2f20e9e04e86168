/*
 * CellRendererContext implements this by forwarding the call to the cell's column, which styles
 * the component.
 */
package jtable.basic;

import java.awt.Component;

import javax.swing.JTable;

/** A table model that sets the value and colours of a cell on the renderer component that paints it. */
public interface CellRendererModel {

	void configureRenderer(JTable table, Component component, int row, int column, boolean selected, boolean focused);
}
