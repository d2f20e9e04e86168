/*
 * Describes one kind of market scan: its display and search names, scan code, access string,
 * column and setting specs and size limits, plus the shared built-in instances made in the static
 * block. Raw text fields such as the instrument list, feature list, location filter and access
 * string are parsed lazily into transient caches on first use. Most of the parsing and comparison
 * methods take their main path only when ScannerListItem.getFlags() returns null. Equality uses
 * display name and scan code, while hasSameScanCodeAs compares scan codes alone. getLabel fills
 * the cached name that toString prefers, so calling it changes what the type prints as.
 */
package scanner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import jclient.ClientSession;

import ji18n.Language;

import jcolumn.Columns;

import jutils.AppUtils;

import scanner.filter.AbstractField;
import scanner.permission.ScannerAccessLevel;
import scanner.permission.ScannerAccessPermissions;

import trader.common.tag.TagConstants;

/**
 * Defines the scan type
 */
public class ScanType extends ScannerListItem implements ScannerEntry {

	public static final String CSCRN_CODE = "CSCRN";
	public static final String YJCKT_CODE = "YJCKT";
	public static final String EFP_CODE = "EFP";
	public static final String STK_CODE = "STK";
	public static final String PMONITOR_CTT_CODE = "PMONITOR_CTT";
	public static final String RESIDENCE_CODE = "RESIDENCE_?";
	public static final String WATCHLIST_CODE = "WATCHLIST";
	public static final String PMONITOR_RFQ_CODE = "PMONITOR_RFQ";
	public static final String PMONITOR_IBOND_CODE = "PMONITOR_IBOND";
	public static final String HIGH_SYNTH_BID_REV_NAT_YIELD_CODE = "HIGH_SYNTH_BID_REV_NAT_YIELD";
	public static final String COMBO_ALL_TRADE_TIME_ASC_CODE = "COMBO_ALL_TRADE_TIME_ASC";
	private static final String COMBO_ALL_VOLUME_DESC_CODE = "COMBO_ALL_VOLUME_DESC";
	private static final String COMBO_ALL_VOLUME_ASC_CODE = "COMBO_ALL_VOLUME_ASC";
	public static final String ETF1_STK_ALL_CONTRACTS_CODE = "ETF1_STK_ALL_CONTRACTS";
	public static final String IND_ALL_CONTRACTS_CODE = "IND_ALL_CONTRACTS";
	public static final String FUT_ALL_CONTRACTS_CODE = "FUT_ALL_CONTRACTS";
	private static final String PORTFOLIO_ENHANCER_CODE = "PORTFOLIO_ENHANCER";	
	/**
	 * Token that hasPctFeature looks for in the parsed feature list.
	 */
	private static final String PCT_FEATURE = "PCT";
	/**
	 * Exact value that m_reuters must hold for isReutersEnabled to return true; any other value
	 * counts as disabled.
	 */
	private static final String YES_VALUE = "yes";
	/**
	 * Given to both the response and the snapshot size of PMONITOR_CTT_TYPE and
	 * ALL_CONTRACTS_TYPE; every other type keeps the field initial value, Integer.MAX_VALUE.
	 */
	private static final int LARGE_SIZE_LIMIT = 1_000_000;
	/**
	 * One-element code sets, filled at the start of the static block. The constructors store these
	 * sets by reference as m_instrumentCodes, so isApplicableTo for those built-ins tests
	 * membership in them.
	 */
	private static final Set<String> STK_CODES = new HashSet<String>();
	private static final Set<String> EFP_CODES = new HashSet<String>();
	private static final Set<String> CSCRN_CODES = new HashSet<String>();
	private static final Set<String> YJCKT_CODES = new HashSet<String>();

	// needs setting larger limits
	public static final ScanType PMONITOR_CTT_TYPE;
	public static final ScanType ALL_CONTRACTS_TYPE;

	public static final ScanType UNKNOWN_TYPE;
	public static final ScanType INVALID_TYPE;
	public static final ScanType MARKET_STATS_TYPE;
	public static final ScanType C_SCREEN_TYPE;
	public static final ScanType YELLOW_JACKET_TYPE;
	public static final ScanType MOST_ACTIVE_TYPE;
	public static final ScanType TOP_GAINERS_TYPE;
	public static final ScanType TOP_LOSERS_TYPE;
	public static final ScanType COMBO_TRADE_TIME_ASC_TYPE;
	public static final ScanType COMBO_VOLUME_DESC_TYPE;
	public static final ScanType COMBO_VOLUME_ASC_TYPE;
	public static final ScanType PORTFOLIO_ENHANCER_TYPE;
	/**
	 * Types that ScanTypeList.filterTypes keeps without the delayed and subscription checks. The
	 * list is wrapped in an ArrayList, so it can be changed at run time.
	 */
	public static final List<ScanType> DEFAULT_TYPES;
	
	static {				
		// Java runs static initializers in textual order, so the code sets declared above already
		// exist when they are filled here and handed to the constructors below.
		STK_CODES.add(STK_CODE);
		EFP_CODES.add(EFP_CODE);
		CSCRN_CODES.add(CSCRN_CODE);
		YJCKT_CODES.add(YJCKT_CODE);
		
		PMONITOR_CTT_TYPE = new ScanType(PMONITOR_CTT_CODE, PMONITOR_CTT_CODE, ScannerAccessLevel.ALLOWED);
		ALL_CONTRACTS_TYPE = new ScanType("All Contracts", "STK_ALL_CONTRACTS", ScannerAccessLevel.ALLOWED);
		
		PMONITOR_CTT_TYPE.m_respSizeLimit = LARGE_SIZE_LIMIT;
		PMONITOR_CTT_TYPE.m_snapshotSizeLimit = LARGE_SIZE_LIMIT;
		ALL_CONTRACTS_TYPE.m_snapshotSizeLimit = LARGE_SIZE_LIMIT;
		ALL_CONTRACTS_TYPE.m_respSizeLimit = LARGE_SIZE_LIMIT;

		// Both have an empty scan code and a null access string, so equals tells them apart only
		// by display name.
		UNKNOWN_TYPE = new ScanType(TagConstants.EMPTY_SCAN.getText(), "", null);
		INVALID_TYPE = new ScanType(Language.get("Invalid"), "", null);
		MARKET_STATS_TYPE = new ScanType(Language.get("Market_statistics"), "MKT_STATS", ScannerAccessLevel.UNRESTRICTED, STK_CODES);
		C_SCREEN_TYPE = new ScanType("C-Screen", CSCRN_CODE, ScannerAccessLevel.ALLOWED, CSCRN_CODES);
		YELLOW_JACKET_TYPE = new ScanType("Yellow Jacket", YJCKT_CODE, ScannerAccessLevel.ALLOWED, YJCKT_CODES);
		MOST_ACTIVE_TYPE = new ScanType("Most Active", "MOST_ACTIVE", ScannerAccessLevel.ALLOWED);
		TOP_GAINERS_TYPE = new ScanType("Top % Gainers", "TOP_PERC_GAIN", ScannerAccessLevel.ALLOWED);
		TOP_LOSERS_TYPE = new ScanType("Top % Losers", "TOP_PERC_LOSE", ScannerAccessLevel.ALLOWED);
		// The three combo types share one display name, so equals separates them by scan code
		// alone.
		COMBO_TRADE_TIME_ASC_TYPE = new ScanType(TagConstants.COMBO_SCAN.getText(), COMBO_ALL_TRADE_TIME_ASC_CODE, ScannerAccessLevel.ALLOWED);
		COMBO_VOLUME_DESC_TYPE = new ScanType(TagConstants.COMBO_SCAN.getText(), COMBO_ALL_VOLUME_DESC_CODE, ScannerAccessLevel.ALLOWED);
		COMBO_VOLUME_ASC_TYPE = new ScanType(TagConstants.COMBO_SCAN.getText(), COMBO_ALL_VOLUME_ASC_CODE, ScannerAccessLevel.ALLOWED);
		// The only built-in type with sorting turned off; isApplicableTo also hides it when the
		// session is feature restricted.
		PORTFOLIO_ENHANCER_TYPE = new ScanType(Language.get("Relevant_EFPs"), PORTFOLIO_ENHANCER_CODE, ScannerAccessLevel.ALLOWED, EFP_CODES, false);
		DEFAULT_TYPES = new ArrayList<>(Arrays.asList(UNKNOWN_TYPE, INVALID_TYPE, MARKET_STATS_TYPE, PORTFOLIO_ENHANCER_TYPE, C_SCREEN_TYPE, YELLOW_JACKET_TYPE));
	}

	private String m_reuters;			// yes/no
	private String m_displayName;
	private String m_shortName;
	private String m_scanCode;
	private String m_benchmarkName;
	private String m_projectionName;
	private String m_distanceName;
	/**
	 * Raw instrument list, parsed into m_instrumentCodes by getInstrumentCodes; the value
	 * "WATCHLIST" marks a watchlist type.
	 */
	private String m_instruments;
	@Deprecated
	private boolean m_absoluteColumns; // unused
	private Columns m_columns;
	private MobileColumns m_mobileColumns;
	/**
	 * Raw settings text, tokenized again by getSettingList on every call and not cached.
	 */
	private String m_settings;
	private boolean m_supportsSorting = true;
	
	/**
	 * Raw location filter text, parsed once by getLocationMap into locationMap.
	 */
	private String m_locationFilter;
	/**
	 * Both limits start at Integer.MAX_VALUE and have no setter.
	 */
	private int m_respSizeLimit = Integer.MAX_VALUE;
	private int m_snapshotSizeLimit = Integer.MAX_VALUE;
	/**
	 * Read through ScannerBooleans.isTrue by isAccessAllowed.
	 */
	private String m_delayedAvail;
	private String m_feature;
	private String m_searchName;
	private boolean m_searchDefault;
	private String m_access;
	private String m_demo;

	private String m_rawScanCode;

	private String m_nscanOnly;
	
	/**
	 * Lazy caches built from the raw string fields on first access. Being transient, they are left
	 * out of Java serialization and are rebuilt when next read as null.
	 */
	private transient List<String> features;
	private transient Set<String> m_instrumentCodes;
	private transient Map<String, Set<String>> locationMap;
	private transient String cachedName;
	private transient ScannerAccessPermissions permission;

	
	@Override public String getDisplayName() {
		return m_displayName;
	}

	public String getShortName() {
		return m_shortName;
	}

	/**
	 * Code of the scan
	 */
	public String getScanCode() {
		return m_scanCode;
	}
		
	public String getBenchmarkName() {
		return m_benchmarkName;
	}

	public String getProjectionName() {
		return m_projectionName;
	}

	public String getDistanceName() {
		return m_distanceName;
	}

	public Columns getColumns() {
		return m_columns;
	}
	
	/** The ids of the scan type's columns, as a column spec ("1,2,3"); null without columns. */
	public String getColumnSpec() {
		if (m_columns == null) {
			return null;
		}
		StringBuilder spec = new StringBuilder();
		for (jcolumn.Column column : m_columns) {
			// The separator goes in only once the builder holds text, so columns with ids 1, 2 and
			// 3 give "1,2,3" and an empty Columns gives "".
			spec.append(spec.length() == 0 ? "" : ",").append(column.getId());
		}
		return spec.toString();
	}

	public MobileColumns getMobileColumns() {
		return m_mobileColumns;
	}

	public List<String> getSettingList() {
		return AppUtils.tokenize(m_settings);
	}

	public boolean isSupportsSorting() {
		return m_supportsSorting;
	}
	
	public String getLocationFilter() {
		return m_locationFilter;
	}

	/**
	 * When getFlags() is null, the type is allowed only if m_delayedAvail reads true and the scan
	 * parameters are not in access mode. For example, delayed-available true with useAccessMode
	 * true gives false. When getFlags() is not null, the result is just the m_delayedAvail flag.
	 */
	public boolean isAccessAllowed() {
		var flags = ScannerListItem.getFlags();
		var flag = ScannerBooleans.isTrue(m_delayedAvail);
		
		if (flags == null) {
			if (flag == false) {
				return false;
			}
			
			var scanParameters = getScanParameters();
			flag = scanParameters.useAccessMode();
		}
		
		if (flags != null) {
			return flag;
		}
		
		return flag == false;
	}

	public int getRespSizeLimit() {
		return m_respSizeLimit;
	}

	public int getSnapshotSizeLimit() {
		return m_snapshotSizeLimit;
	}

	public boolean isRfq() {
		return PMONITOR_RFQ_CODE.equals(m_scanCode);
	}

	public boolean isCtt() {
		return PMONITOR_CTT_CODE.equals(m_scanCode);
	}

	public boolean isIbond() {
		return PMONITOR_IBOND_CODE.equals(m_scanCode);
	}

	public boolean hasPctFeature() {
		return getFeatures().contains(PCT_FEATURE);
	}
	
	public boolean isNscanOnly() {
		return ScannerBooleans.isTrue(m_nscanOnly);
	}
	
	public boolean isResidence() {
		// startsWith is a literal prefix test, so the '?' must itself appear in a matching scan
		// code; m_scanCode must not be null here.
		return m_scanCode.startsWith(RESIDENCE_CODE);
	}
	
	public boolean isWatchlist() {
		// Tests the instrument list, not the scan code.
		return WATCHLIST_CODE.equals(m_instruments);
	}

	public boolean hasSearchName() {
		return AppUtils.isNotEmpty(m_searchName);
	}

	public boolean isSearchDefault() {
		return m_searchDefault;
	}

	public String getSearchName() {
		return m_searchName;
	}

	public boolean isDemo() {
		return ScannerBooleans.isTrue(m_demo);
	}

	public String getRawScanCode() {
		return m_rawScanCode;
	}

	@Override public String getCode() {
		return m_scanCode;
	}	
	
	@Override public String getAccess() {
		return m_access;
	}
	
	/**
	 * Always returns null, so callers must handle a missing field list for scan types.
	 */
	@Override public List<AbstractField> getFilterFields(ScanParameterResponse response){
		return null;
	}
	
	
	public void setScanCode(String scanCode) {
		m_scanCode = scanCode;
	}

	public void setColumns(Columns columns) {
		m_columns = columns;
	}

	public void setCachedName(String cachedName) {
		this.cachedName = cachedName;
	}
	
	public void setRawScanCode(String rawScanCode) {
		m_rawScanCode = rawScanCode;
	}

	public void setDisplayName(String displayName) {
		m_displayName = displayName;
	}
	
	public void setSearchName(String searchName) {
		m_searchName = searchName;
	}

	/**
	 * Leaves every field at its initial value: sorting on, both size limits at Integer.MAX_VALUE,
	 * and null caches that the lazy getters fill later.
	 */
	public ScanType() {
	}

	private ScanType(String displayName, String scanCode, ScannerAccessLevel access) {
		this(displayName, scanCode, access, null);
	}

	private ScanType(String displayName, String scanCode, ScannerAccessLevel access, Set<String> instruments) {
		this(displayName, scanCode, access, instruments, true);
	}

	/**
	 * Stores the access level as its XML name, or null when no level is given, and keeps the
	 * instrument set by reference instead of parsing m_instruments.
	 */
	private ScanType(String displayName, String scanCode, ScannerAccessLevel access, Set<String> instruments,
			boolean supportsSorting) {
		m_displayName = displayName;
		m_scanCode = scanCode;
		m_access = (access != null) ? access.xmlName() : null;
		m_instrumentCodes = instruments;
		m_supportsSorting = supportsSorting;
	}
	
	/**
	 * Parses m_access with the false option and, when getFlags() is null, caches the result in the
	 * transient permission field under this object's lock. When getFlags() is not null, it returns
	 * whatever is cached, possibly null.
	 */
	public synchronized ScannerAccessPermissions getPermission() {
		var flags = ScannerListItem.getFlags();
		var p = permission;
		
		if (flags == null) {
			if (p == null) {
				p = ScannerAccessPermissions.parse(m_access, false, getScanParameters());
				permission = p;
			}
		}
		
		return p;
	}
	
	/**
	 * Parses m_access with the true option on every call and caches nothing, unlike getPermission.
	 */
	public ScannerAccessPermissions createPermission() {
		return ScannerAccessPermissions.parse(m_access, true, getScanParameters());
	}
	
	/**
	 * When getFlags() is null, m_feature is tokenized once into a cached list that later calls
	 * reuse.
	 */
	private List<String> getFeatures() {
		var flags = ScannerListItem.getFlags();
		var f = features;
		
		if (flags == null) {
			if (f == null) {
				f = new ArrayList<String>();
				features = f;
				f.addAll(AppUtils.tokenize(m_feature));
			}
		}
		
		return f;
	}
	
	public boolean isReutersEnabled() {
		return AppUtils.isEqual(YES_VALUE, m_reuters);
	}

	/**
	 * equality depends only on scan code and display name.
	 */
	@Override
	public boolean equals(Object obj) {
		// When getFlags() is null, the same instance is equal, and null or a non-ScanType is not.
		// Otherwise the display names and then the scan codes must both match under
		// AppUtils.isEqual. When getFlags() is not null, any ScanType instance counts as equal.
		var flags = ScannerListItem.getFlags();
		
		if (flags == null) {
			if (obj == this) {
				return true;
			}
		}
		
		if (flags == null) {
			if (obj == null) {					
				return false;
			}
		}
		
		var ro = obj instanceof ScanType;
		
		if (flags != null) {
			return ro;
		}
				
		if (ro) {
			var other = (ScanType) obj;
			ro = AppUtils.isEqual(m_displayName, other.m_displayName);
			
			if (flags == null) {
				if (ro == false) {					
					return false;
				}
			}
			
			if (flags == null) {				
				ro = AppUtils.isEqual(getScanCode(), other.getScanCode());
			}
			
			if (flags != null) {
				return ro;
			}
			
			if (ro) {					
				return true;
			} else {
				return false;
			}
		}
		
		return false;
	}

	@Override public String toString() {
		// When getFlags() is null, the first non-empty value among the cached name, the display
		// name and the search name wins, else "". getLabel sets the cached name, so it decides the
		// first choice.
		var flags = ScannerListItem.getFlags();	
		String result = "";
		var hasName = AppUtils.isNotEmpty(cachedName);		

		if (flags == null) {
			if (hasName) {
				result = cachedName;
				return result;
			}

			hasName = AppUtils.isNotEmpty(m_displayName);
		}

		if (flags == null) {
			if (hasName) {
				result = m_displayName;
				return result;
			}
			
			hasName = AppUtils.isNotEmpty(m_searchName);
		}
		
		if (hasName) {
			result = m_searchName;
		}
		
		return result;
	}	
	
	public boolean hasScanCode() {
		return AppUtils.isNotEmpty(m_scanCode);
	}

	/**
	 * can user see this scan type for secType
	 * 
	 * @param secType
	 *        instrument's security type
	 */
	public boolean isApplicableTo(String secType) {
		var flags = ScannerListItem.getFlags();
		// The portfolio enhancer type is matched by scan code only.
		var result = PORTFOLIO_ENHANCER_TYPE.hasSameScanCodeAs(this);
		
		if (flags == null) {
			if (result) {
				// A feature-restricted session hides the portfolio enhancer type before secType is
				// even looked at.
				var isRestricted = ClientSession.instance().isFeatureRestricted();
				
				if (isRestricted) {
					return false;
				}
				
				result = AppUtils.isEmpty(secType);
			} else {
				// An empty secType accepts every type, and so does a type with no instrument
				// codes; otherwise secType must be in the code set. Example: C_SCREEN_TYPE with
				// codes {CSCRN} gives true for "" and "CSCRN" but false for "STK".
				result = AppUtils.isEmpty(secType);
			}
		}
		
		if (flags == null) {
			if (result) {
				return true;
			}
			
			result = getInstrumentCodes().size() == 0;
		}
		
		if (flags == null) {
			if (result) {
				return true;
			}
			
			result = getInstrumentCodes().contains(secType);
		}
		
		return result;
	}

	/**
	 * Access to location filter.
	 * 
	 * @return location filter map
	 */
	public Map<String, Set<String>> getLocationMap() {
		// Builds the map once and caches it, so later calls return the same map object and changes
		// made through it change the cache. Example: "NA:US,CA;EU:DE" gives NA mapped to {US, CA}
		// and EU mapped to {DE}.
		var flags = ScannerListItem.getFlags();
		var map = locationMap;
		
		if (flags == null) {
			if (map == null) {
				locationMap = new HashMap<String, Set<String>>();
				
				// entries are "key:value1,value2" separated by ';'
				if (AppUtils.isNotEmpty(m_locationFilter)) {
					var top = new StringTokenizer(m_locationFilter, ";");

					while (top.hasMoreTokens()) {
						var entr = top.nextToken();
						// Each entry must contain ':'. Without it, indexOf returns -1 and
						// substring(0, -1) throws.
						var key = entr.substring(0, entr.indexOf(":"));
						var vals = entr.substring(entr.indexOf(":") + 1);
						var locs = new HashSet<String>();
						var tok = new StringTokenizer(vals, ",");

						while (tok.hasMoreTokens()) {
							locs.add(tok.nextToken());
						}

						// A repeated key replaces the set stored for the earlier entry.
						locationMap.put(key, locs);
					}
				}
			}
				
			map = locationMap;
		}
		
		return map;
	}

	public Set<String> getInstrumentCodes() {
		var flags = ScannerListItem.getFlags();
		// Types constructed with an instrument set already hold it, so only the others parse
		// m_instruments here. A null m_instruments falls back to the shared ScanType.tokens value
		// instead of being parsed.
		var rs = m_instrumentCodes;
		
		if (flags == null) {			
			if (rs == null) {
				rs = (m_instruments == null) ? ScanType.tokens : parseTokens(m_instruments);
				m_instrumentCodes = rs;
			}
		}

		return rs;
	}

	/**
	 * this compares only scanCodes
	 * 
	 * @param otherScanType
	 */
	public boolean hasSameScanCodeAs(ScanType otherScanType) {
		// A null argument gives false.
		return scanCodesEqual(otherScanType, this);
	}

	/**
	 * Compares if scan codes are equal, handles null scan types
	 * 
	 * @param st1 first scan type
	 * @param st2 second scan type
	 */
	private static boolean scanCodesEqual(ScanType st1, ScanType st2) {
		// When getFlags() is null, either argument being null gives false; otherwise the scan
		// codes are compared with AppUtils.isEqual. When getFlags() is not null, no null check is
		// made, so neither argument may be null.
		var flags = ScannerListItem.getFlags();
		var x = st1;
		
		if (flags == null) {
			if (x == null) {
				return false;
			}
		}
		
		if (flags == null) {
			x = st2;
		}
		
		if (flags == null) {
			if (x == null) {
				return false;
			}
		}
		
		if (flags == null) {
			x = st1;
		}
		
		var ro = AppUtils.isEqual(x.getScanCode(), st2.getScanCode());
		
		if (flags == null) {
			if (ro) {
				return true;
			}
		}
		
		if (flags != null) {
			return ro;
		}
		
		if (ro) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * When getFlags() is null, this recomputes and stores the cached name on each call. With
	 * fromProfile, the search name is tried first, then the display name, then the search name
	 * again; without it, the display name comes first. Example: with fromProfile false and display
	 * name "Top % Gainers", that is the label, and toString returns it afterwards.
	 */
	public String getLabel(boolean fromProfile) {
		var flags = ScannerListItem.getFlags();
		var my = this;
		
		if (flags == null) {
			// Clearing first keeps a label from an earlier call from surviving this one.
			my.cachedName = null;

			if (fromProfile) {
				cachedName = m_searchName;
			}

			my = this;
		}

		var result = my.cachedName;
		
		if (flags == null) {			
			if (result == null) {
				cachedName = m_displayName;
			}
			
			result = cachedName;
		}
		
		if (flags != null) {
			return result;
		}
		
		if (result == null) {
			cachedName = m_searchName;
		}
		
		result = cachedName;
		
		return result;
	}
}
