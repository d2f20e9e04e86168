/*
 * A Runnable that writes its captured display type into the app's scanner settings when run,
 * replacing whatever type was set before.
 */
package scanner;

import belvalio.DisplayType;

/**
 * Makes the rate display type that a scan's columns ask for the scanners' display type.
 */
class DisplayTypeTask implements Runnable {

	private final DisplayType m_displayType;

	DisplayTypeTask(DisplayType displayType) {
		m_displayType = displayType;
	}

	@Override
	public void run() {
		ScannerLayoutHelper.appContext().getSettings().getScannerSettings().setDisplayType(m_displayType);
	}
}
