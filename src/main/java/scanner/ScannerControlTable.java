/*
 * Editable table for scanner controls, drawn white on black with rows three pixels taller than the
 * default, whose columns come from a shared table layout. It registers itself with that layout
 * when built and unregisters in destroy, so destroy must be called to release the registration.
 */
package scanner;

import java.awt.Color;

import javax.swing.UIManager;

import jtable.basic.CellRendererContext;
import jtable.row.JtsTableLayout;

import trader.common.ui.JtsEditableTable;

public class ScannerControlTable extends JtsEditableTable {
	private final JtsTableLayout m_layout;

	public ScannerControlTable(CellRendererContext cellRendererContext, JtsTableLayout layout) {
		super(cellRendererContext, layout.getColumns());
		m_layout = layout;
		setRowHeight(getRowHeight() + 3);
		setForeground(Color.white);
		setBackground(Color.black);
		setSelectionForeground(Color.white);
		setSelectionBackground(Color.black);
		m_layout.register(this);
		// UIManager.getColor returns null when the look and feel does not define this key.
		this.getTableHeader().setBackground(UIManager.getColor("TableHeader.customTableHeaderBackground"));
	}

	@Override public void destroy() {
		m_layout.unregister(this);
		super.destroy();
	}

}
