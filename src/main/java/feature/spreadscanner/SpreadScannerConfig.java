package feature.spreadscanner;

import mivalia.DontObfuscate;

/**
 * The user's settings of the spread scanner.
 */
public class SpreadScannerConfig implements DontObfuscate {

	/** Back to the defaults; the spread scanner keeps no settings of its own yet. */
	public void reset() {
	}
}
