/*
 * Renders column header cells for a JTable: each call copies the header's foreground, background
 * and font when the table has a header, centers the value's text and sets the look-and-feel header
 * cell border. Any foreground passed in is replaced by colorSource's color when that color is
 * non-null.
 */
package veldaren;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

/**
 * A cell renderer based on {@link DefaultTableCellRenderer}
 * for column headers.
 */
class HeaderCellRenderer extends DefaultTableCellRenderer {
	
	final HeaderStyleOwner colorSource;
	
	HeaderCellRenderer(HeaderStyleOwner colorSource) {
		this.colorSource = colorSource;
	}
	
	/*
	 * (non-Javadoc)
	 * @see javax.swing.table.DefaultTableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
	 */
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {

		JTableHeader header = table.getTableHeader();
		
		if (header != null) {
			setForeground(header.getForeground());
			setBackground(header.getBackground());
			setFont(header.getFont());
		}

		setHorizontalAlignment(SwingConstants.CENTER);
		// A null value shows as empty text.
		setText(value == null ? "" : value.toString());
		setBorder(UIManager.getBorder("TableHeader.cellBorder"));
		
		return this;
    }

    /*
     * (non-Javadoc)
     * @see javax.swing.JComponent#setForeground(java.awt.Color)
     */
    @Override
    public void setForeground(Color foreground) {
    	// colorSource is still unset while the superclass constructor runs
    	Color color = colorSource == null ? null : colorSource.getColor();

    	// A null color, or no colorSource yet, keeps the foreground given by the caller, such as
    	// the header's own.
    	if (color == null) {
    		super.setForeground(foreground);
    		return;
    	}
    	super.setForeground(color);
    }
}
