/*
 * A BorderLayout panel that fills its centre with the given content, if there is any, and
 * remembers the row it belongs to.
 */
package jtable.inline;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;

/**
 * The panel shown under an expanded row of a table, holding that row's inline content.
 */
public class InlineEditor extends JPanel {

	/**
	 * Kept so that the editor can be matched back to its row.
	 */
	private final Object m_row;

	public InlineEditor(Object row, Component content) {
		super(new BorderLayout());
		m_row = row;
		if (content != null) {
			add(content, BorderLayout.CENTER);
		}
	}

	public Object row() {
		return m_row;
	}
}
