/*
 * Static store of the latest scan parameter parts, one field per part. Each update overload is
 * chosen by the argument's type and replaces only its own field, leaving the others as they were.
 * Every getter returns null until its part has been updated.
 */
package scanner;

/**
 * The last scan parameters the server sent, for the parts of the scanner that have no response
 * at hand.
 */
public class ScanParameterCache {

	/**
	 * These fields are static, so every caller in the process reads and replaces the same values.
	 */
	private static ScanTypeList s_scanTypes;
	private static LocationTree s_locationTree;
	private static InstrumentList s_instruments;
	private static ScanType s_scanTypeDefault;
	private static AdvancedFilter s_filterDefaults;

	private ScanParameterCache() {
	}

	public static void update(ScanTypeList scanTypes) {
		s_scanTypes = scanTypes;
	}

	public static void update(LocationTree locationTree) {
		s_locationTree = locationTree;
	}

	public static void update(InstrumentList instruments) {
		s_instruments = instruments;
	}

	public static void update(ScanType scanTypeDefault) {
		s_scanTypeDefault = scanTypeDefault;
	}

	public static void update(AdvancedFilter filterDefaults) {
		s_filterDefaults = filterDefaults;
	}

	public static ScanTypeList getScanTypes() {
		return s_scanTypes;
	}

	public static LocationTree getLocationTree() {
		return s_locationTree;
	}

	public static InstrumentList getInstrumentList() {
		return s_instruments;
	}

	public static ScanType getScanTypeDefault() {
		return s_scanTypeDefault;
	}

	public static AdvancedFilter getFilterDefaults() {
		return s_filterDefaults;
	}
}
