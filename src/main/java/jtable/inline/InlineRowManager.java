/*
 * Expands rows of a table by growing each row's height and placing an InlineEditor in the extra
 * space below its cells; the editor is added as a child of the table. setRow creates or removes
 * the editor and sets the height. layoutEditors positions every editor from the current row
 * rectangles, so it must run after row order or heights change. Rows are found through the table's
 * model when that model is a CellRendererContext, which also holds this manager.
 */
package jtable.inline;

import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.KeyStroke;

import jtable.basic.CellRendererContext;
import jtable.jtsrow.TableRow;

/**
 * The expanded rows of a table: each gets the extra height and the inline editor that the inline
 * model gives it, placed under the row's cells.
 */
public class InlineRowManager<T extends TableRow> {

	private final JTable m_table;
	private final InlineModel<T> m_model;
	/**
	 * Keyed by identity, so two equal rows still get separate editors; m_rows compares by equals
	 * instead.
	 */
	private final Map<TableRow, InlineEditor> m_editors = new IdentityHashMap<>();
	private final List<TableRow> m_rows = new ArrayList<>();
	private InlineHotkeyHandler m_hotkeyHandler;

	public InlineRowManager(JTable table, InlineModel<T> model) {
		m_table = table;
		m_model = model;
		if (model() != null) {
			// Registers with the model so that it can reach this manager; clear undoes this only
			// while this manager is still the registered one.
			model().setInlineManager(this);
		}
	}

	private CellRendererContext<?> model() {
		return m_table.getModel() instanceof CellRendererContext ? (CellRendererContext<?>) m_table.getModel() : null;
	}

	public void setHotkeyHandler(InlineHotkeyHandler handler) {
		m_hotkeyHandler = handler;
	}

	private TableRow rowAt(int row) {
		Object o = model() == null ? null : model().getRowObject(row);
		// Null when the model is not a CellRendererContext or when the row object is not a
		// TableRow.
		return o instanceof TableRow ? (TableRow) o : null;
	}

	public boolean containsRow(TableRow row) {
		return m_rows.contains(row);
	}

	public boolean isExpanded(TableRow row) {
		return m_editors.containsKey(row);
	}

	public boolean isInlineRow(int row) {
		TableRow r = rowAt(row);
		return r != null && isExpanded(r);
	}

	public boolean hasInlineContent(int row) {
		return isInlineRow(row);
	}

	public InlineEditor getEditor(CellRendererContext<?> model, TableRow row) {
		return m_editors.get(row);
	}

	public void addRow(TableRow row) {
		if (!m_rows.contains(row)) {
			m_rows.add(row);
		}
	}

	public void removeRow(TableRow row) {
		// Collapses first, with a layout pass, so the editor is detached and the height restored
		// before the row is forgotten.
		setRow(row, false, true);
		m_rows.remove(row);
	}

	@SuppressWarnings("unchecked")
	public void setRow(TableRow row, boolean inline, boolean refresh) {
		if (row == null) {
			return;
		}
		// An already expanded row keeps its editor, so expanding it twice builds no second
		// content.
		if (inline && !m_editors.containsKey(row)) {
			InlineEditor editor = new InlineEditor(row, m_model.createContent((T) row));
			m_editors.put(row, editor);
			addRow(row);
			m_table.add(editor);
		} else if (!inline) {
			InlineEditor editor = m_editors.remove(row);
			if (editor != null) {
				m_table.remove(editor);
			}
		}
		// With a base row height of 20 and an inline height of 60, the row becomes 80; collapsing
		// sets it back to 20. A row not found in the model keeps its height.
		int index = model().getRows().indexOf(row);
		if (index >= 0) {
			int extra = inline ? m_model.getInlineHeight((T) row) : 0;
			m_table.setRowHeight(index, m_table.getRowHeight() + extra);
		}
		// Without refresh, the editors stay where they were until layoutEditors is called.
		if (refresh) {
			layoutEditors();
		}
	}

	public void setRowByIndex(int row, boolean inline, boolean refresh) {
		setRow(rowAt(row), inline, refresh);
	}

	/** Places each editor under the cells of its row. */
	public void layoutEditors() {
		for (Map.Entry<TableRow, InlineEditor> e : m_editors.entrySet()) {
			int index = model().getRows().indexOf(e.getKey());
			if (index < 0) {
				// An editor whose row has left the model is hidden but kept, so it comes back if
				// the row returns.
				e.getValue().setVisible(false);
				continue;
			}
			Rectangle r = m_table.getCellRect(index, 0, true);
			r.x = 0;
			r.width = m_table.getWidth();
			// The editor starts one base row height below the row's top and takes the rest of the
			// row. A row at y 100 with height 80 and base 20 gives an editor at 120, 60 high.
			int top = r.y + m_table.getRowHeight();
			e.getValue().setBounds(r.x, top, r.width, r.y + r.height - top);
			e.getValue().setVisible(true);
			e.getValue().validate();
		}
		m_table.revalidate();
		m_table.repaint();
	}

	@SuppressWarnings("unchecked")
	public String tooltipAt(int row, MouseEvent event) {
		TableRow r = rowAt(row);
		return r == null ? null : m_model.getToolTip((T) r, event);
	}

	/** The last expanded row at or before the given row, or 0. */
	public int nextInlineRow(int from) {
		// Scans upward; 0 comes back both when row 0 is expanded and when no row is.
		for (int row = from; row >= 0; row--) {
			if (isInlineRow(row)) {
				return row;
			}
		}
		return 0;
	}

	public boolean handleKeyStroke(KeyStroke stroke, KeyEvent event) {
		if (m_hotkeyHandler == null) {
			return false;
		}
		int selected = m_table.getSelectedRow();
		TableRow row = selected < 0 ? null : rowAt(selected);
		// Keys go to the handler only for the selected row, and only while that row is expanded.
		return row != null && isExpanded(row) && m_hotkeyHandler.handleKeyStroke(row, stroke, event);
	}

	public void reset() {
		layoutEditors();
	}

	public void clear() {
		for (InlineEditor editor : m_editors.values()) {
			m_table.remove(editor);
		}
		// Each expanded row that is still in the model is set back to the base height before the
		// map is emptied.
		for (TableRow row : new ArrayList<>(m_editors.keySet())) {
			int index = model().getRows().indexOf(row);
			if (index >= 0) {
				m_table.setRowHeight(index, m_table.getRowHeight());
			}
		}
		m_editors.clear();
		m_rows.clear();
		if (model() != null && model().getInlineManager() == this) {
			model().setInlineManager(null);
		}
	}
}
