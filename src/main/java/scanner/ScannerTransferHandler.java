/*
 * Exports a scanner table's text to the clipboard as a plain string, and offers copying as the
 * only action.
 */
package scanner;

import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

/**
 * Lets a scanner table be copied from (the selected cell as text), never dropped on.
 */
class ScannerTransferHandler extends TransferHandler {

	private static final long serialVersionUID = 1L;

	@Override
	public int getSourceActions(JComponent c) {
		return COPY;
	}

	@Override
	protected Transferable createTransferable(JComponent c) {
		// Other components export nothing; the text comes from the table's getTransferText.
		return c instanceof ScannerTable ? new StringSelection(((ScannerTable) c).getTransferText()) : null;
	}
}
