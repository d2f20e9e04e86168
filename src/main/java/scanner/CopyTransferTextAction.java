/*
 * A Swing action that puts the table's transfer text on the system clipboard as a plain string.
 * When the table gives null, nothing is copied and the clipboard keeps its contents.
 */
package scanner;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Copies the selected cell of a scanner table as text.
 */
class CopyTransferTextAction extends AbstractAction {

	private static final long serialVersionUID = 1L;

	private final ScannerTable m_table;

	CopyTransferTextAction(ScannerTable table) {
		m_table = table;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		String text = m_table.getTransferText();
		if (text != null) {
			// The null owner means no notice is wanted when other content later replaces this
			// text.
			Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(text), null);
		}
	}
}
