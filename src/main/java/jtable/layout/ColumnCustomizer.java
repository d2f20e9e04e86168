/*
 * Asks, per layout and column, whether customization applies, then customizes a whole layout.
 */
package jtable.layout;

import jcolumn.Column;
import jcolumn.Layout;

/** A table model that lets the user customize some columns of its layout and keeps what they set. */
public interface ColumnCustomizer {

	boolean isCustomizable(Layout layout, Column column);

	void customize(Layout layout);
}
