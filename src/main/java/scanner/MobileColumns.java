/*
 * Column set type for a scan type's mobile columns; it adds nothing to Columns.
 */
package scanner;

import jcolumn.Columns;

/**
 * The columns a scan type shows on the small (mobile) layout.
 */
public class MobileColumns extends Columns {

	private static final long serialVersionUID = 1L;
}
