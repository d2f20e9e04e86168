/*
 * Window adapter tied to one PricePdfWindow; only windowClosing is overridden, and it calls
 * destroyWindow(true) on that window.
 */
package nia.gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Closing the price PDF window saves its settings and disposes it. */
class PricePdfWindowListener extends WindowAdapter {
	final PricePdfWindow window;

	PricePdfWindowListener(PricePdfWindow window) {
		this.window = window;
	}

	@Override
	public void windowClosing(WindowEvent e) {
		window.destroyWindow(true);
	}
}
