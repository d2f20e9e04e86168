/*
 * Date cell editor built on a receipt time panel; the edited value is read back as a Date from its
 * date panel.
 */
package feature.blotter.columns;

import veldaren.JTSDateCellEditor;

/**
 * The cell editor of the blotter's receipt time column, editing through a receipt time panel.
 */
public class ReceiptTimeColumn$ReceiptTimeCellEditor extends JTSDateCellEditor {

    public ReceiptTimeColumn$ReceiptTimeCellEditor(ReceiptTimePanel panel) {
        super(panel);
    }

    @Override
    public Object getCellEditorValue() {
        // Returns the panel's Date, or null when it holds none.
        return datePanel().getDate();
    }
}
