/*
 * Splits a scanner tab into its results, which take scan responses, and its request, which names
 * the scan type; ScannerPanel implements all three and returns itself from both.
 */
package scanner;

/**
 * A scanner tab as its tools see it: the results it shows, which a scan response updates.
 */
public interface ScannerTab {

	/** The results of a scanner tab. */
	interface Results {
		void update(ScanResponse response);
	}

	/** The scan a tab runs. */
	interface Request {
		ScanType scanType();
	}

	Results results();

	Request scanRequest();
}
