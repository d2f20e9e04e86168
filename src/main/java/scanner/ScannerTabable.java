/*
 * Combines the tab view with the layout provider and adds what a results table asks of its tab:
 * pop-up menu, hotkeys, scan settings and layout key.
 */
package scanner;

import belvalio.ScannerContent;

import jclient.TickerPopupMenu;

import pelbetec.HotkeyMgr;

/**
 * The scanner tab that holds a results table: it gives the table its pop-up menu, hotkeys, scan
 * settings and the key its column layout is saved under, and is the table's layout provider.
 */
public interface ScannerTabable extends ScannerTab, ScannerLayoutProvider {

	TickerPopupMenu createPopupMenu();

	HotkeyMgr hotkeyMgr();

	/** The scan settings of the tab; null before a scan is set up. */
	ScannerContent scanSettings();

	/**
	 * The name the table's column layout is saved and found under; ScannerPanel returns its layout
	 * name, which is null without a scan.
	 */
	String layoutKey();
}
