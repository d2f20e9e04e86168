package trader.permticket.interactivebidask;

import javax.swing.table.DefaultTableCellRenderer;

/** The renderer of the heading cell of a group of the interactive bid/ask table; the sparse table paints it as it is. */
public class GroupRenderer extends DefaultTableCellRenderer
{
}
