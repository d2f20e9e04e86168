package scanner;

/**
 * Reads the yes/no flags of the scan parameter XML.
 */
public class ScannerBooleans {

	private ScannerBooleans() {
	}

	public static boolean isTrue(String value) {
		// Trimmed "true" or "yes" in any case is true; null or anything else is false.
		return value != null && ("true".equalsIgnoreCase(value.trim()) || "yes".equalsIgnoreCase(value.trim()));
	}
}
