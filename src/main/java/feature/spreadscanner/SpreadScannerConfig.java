/*
 * getName gives the scanner configuration its fixed title, and reset is left empty, so a reset
 * leaves this configuration as it is.
 */
package feature.spreadscanner;

import trader.configuration.data.AbstractMenuToolbarConfiguration;

/**
 * The user's settings of the spread scanner.
 */
public class SpreadScannerConfig extends AbstractMenuToolbarConfiguration {

	@Override
	public String getName() {
		return "Spread Scanner";
	}

	/** Back to the defaults; the spread scanner keeps no settings of its own yet. */
	@Override
	public void reset() {
	}
}
