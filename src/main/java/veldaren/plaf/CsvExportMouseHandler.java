/*
 * Listens for clicks on a table drawn by CellSelectionTableUI. On a click run of the configured
 * length it builds a text with one line per view row and puts that text on the system clipboard.
 * The table is fetched from the UI on each qualifying click.
 */
package veldaren.plaf;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;

/**
 * Copies a table's shown cells to the clipboard as CSV when the table is clicked the number of
 * times that the system property jts.csvexport.clicks names.
 */
class CsvExportMouseHandler extends MouseAdapter {
    private final CellSelectionTableUI m_ui;

    CsvExportMouseHandler(CellSelectionTableUI ui) {
        m_ui = ui;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        // Integer.getInteger gives null when the property is missing or not a number, so export is
        // off by default; with the property at 3 a triple click copies and a double click does
        // nothing.
        Integer clicks = Integer.getInteger("jts.csvexport.clicks");
        if (clicks == null || e.getClickCount() != clicks.intValue()) {
            return;
        }
        JTable table = m_ui.getTable();
        StringBuilder csv = new StringBuilder();
        for (int row = 0; row < table.getRowCount(); row++) {
            for (int column = 0; column < table.getColumnCount(); column++) {
                // prepareRenderer returns the component set up as it would be painted, so the
                // copied text is what the cell shows.
                Component c = table.prepareRenderer(table.getCellRenderer(row, column), row, column);
                CellSelectionTableUI.appendComponentText(c, csv);
            }
            csv.append('\n');
        }
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(csv.toString()), null);
    }
}
