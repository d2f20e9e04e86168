/*
 * Column for free-text row notes. A cell shows only the first line followed by "..." when a note
 * has several lines, while the tooltip shows the full note as HTML with line breaks. Edits are
 * written to a PositionBase, and only when the table allows editing and the row has a position.
 */
package jcolumn;

import java.awt.event.MouseEvent;

import jclient.BaseRow;
import jclient.PositionBase;
import jclient.PositionTableModel;

import ji18n.Language;

import jtable.basic.BasicTableModel;

import jutils.StringUtils;

public class NoteColumn extends SharedTickerColumn {

	public String getColumnName() {
		return "NoteColumn";
	}

	NoteColumn() {
		super(56, 1042);
		m_header = Language.get("Notes");
		m_tooltip = Language.get("Column_Tip_77");
	}
	
	@Override
	protected void initSorter() {
		sorter = new NoteSorter();
	}
	
	@Override
	public String getTooltipText(BasicTableModel tableModel, Object rowKey, MouseEvent ev) {
		// rowKey is cast to BaseRow here. An empty note produces no tooltip.
		String note = ((BaseRow) rowKey).getNote();
		return StringUtils.isEmpty(note) ? null : 
			toHtml(note);
	}

	@Override
	public final Object getValue(BaseRow row) {
		String note = row.getNote();
		if (StringUtils.isEmpty(note))
			return null;
		String[] lines = StringUtils.split(note, "\n");
		// For example, "buy\nsell" shows as "buy...", while a single-line note is shown whole.
		return lines.length < 2 ? row.getNote() : lines[0] + "...";
	}
	
	@Override
	public void setValue(BasicTableModel table, Object rowKey, Object value) {
		PositionBase positionBase = (PositionBase) rowKey;
		// Relies on isCellEditable having admitted only PositionBase rows that have a position.
		positionBase.setNote(value.toString());
	}
	
	@Override
	public boolean isCellEditable(BasicTableModel table, Object rowKey) {
		// Tables other than PositionTableModel count as editable, but the row checks below still
		// apply.
		boolean editable = table instanceof PositionTableModel ? ((PositionTableModel) table)
				.isEditable() : true;
		if (editable && rowKey != null && rowKey instanceof PositionBase && ((PositionBase) rowKey).getPosition() != null) {
				return true;
		} 
		return false;
	}
	
	private static String toHtml(String str) {
		return String.format("<html>%s</html>", splitLines(str));
	}
	
	private static String splitLines(String str) {
		String[] rows = StringUtils.split(str, "\n");
		StringBuilder result = new StringBuilder();
		for ( int i = 0; i < rows.length; i++ ) {
			// The separator goes only between lines, so "a\nb\nc" becomes "a<br>b<br>c".
			if ( i > 0 )
				result.append("<br>");
			result.append(rows[i]);
		}
		return result.toString();
	}
}
