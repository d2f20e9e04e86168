/*
 * Gives the insets to reserve, and decorates a renderer through its base sizes.
 */
package jtable.basic.header;

import java.awt.Insets;

/**
 * The room that a header delegate keeps around a column's header text, and what it draws there.
 */
public interface HeaderPadding {

	Insets getPadding();

	void decorate(SizeProvider renderer);
}
