/*
 * When a window opens, adds a new scanner panel built on this content; the panel reads the saved
 * scan type and writes the picked one back.
 */
package feature.spreadscanner;

import belvalio.ScannerContent;

import trader.tab.TabbedFrame;
import trader.tab.TabPlacement;

/**
 * Saved state of a spread scanner window: its combo scan type.
 */
public class SpreadScannerContent extends ScannerContent {

	@Override
	public void addComponents(int tabIndex, TabbedFrame account) {
		account.addComponent(new SpreadScannerPanel(this), TabPlacement.DEFAULT);
	}
}
