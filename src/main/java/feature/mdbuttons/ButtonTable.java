package feature.mdbuttons;

import javax.swing.JTable;

/**
 * The row of market-data buttons that a table cell shows; inside a JTable it hands its mouse
 * events on to the table around it.
 */
public class ButtonTable extends JTable {
}
