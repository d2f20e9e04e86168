/*
 * A tabbed pane that also carries the supplier its owner gives for placing the option menu; the
 * supplier is fixed at construction.
 */
package app.gui;

import java.awt.Point;
import java.util.function.Supplier;

import javax.swing.JTabbedPane;

/** A tabbed pane whose option menu opens at the point that its owner supplies. */
final class MultiOptionSelector extends JTabbedPane {
	private static final long serialVersionUID = 1L;

	final Supplier<Point> locationHandler;

	MultiOptionSelector(Supplier<Point> locationHandler) {
		this.locationHandler = locationHandler;
	}
}
