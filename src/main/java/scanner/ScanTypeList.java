/*
 * Holds scan types and derives filtered copies of itself: by instrument and location tree, by the
 * argument passed to isApplicableTo, or by access. Each derived list is a new ScanTypeList that
 * shares this list's scan parameters. forInstrument works out the instrument's codes and hands
 * them to filterTypes. filterTypes keeps a type only if it is applicable to every code and passes
 * the access, default-list, delayed and subscription checks. Most loops take their full path only
 * when ScannerListItem.getFlags() returns null.
 */
package scanner;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * List of scan types.
 */
public class ScanTypeList extends ScannerList {

	public ScanTypeList() {
	}

	@Override public Class<ScanType> getItemClass() {
		return ScanType.class;
	}

	public String getAccess() {
		return null;
	}

	/**
	 * only filtering by code and instrument and filter by LocationTree
	 */
	public ScanTypeList forInstrument(Instrument ins, LocationTree locations) {
		return forInstrument(ins, locations, true);
	}

	/**
	 * only filtering by code and instrument and filter by LocationTree
	 */
	public ScanTypeList forInstrument(Instrument ins, LocationTree locations, boolean legal) {
		// With a null instrument, the code set stays empty, so filterTypes applies only the
		// restricted-feature check. Otherwise the instrument's codes for these locations are used,
		// and an empty result is replaced by the default codes when the instrument uses them.
		var flags = ScannerListItem.getFlags();
		Set<String> cl = new HashSet<String>();
				
		if (flags == null) {
			if (ins == null) {
				return filterTypes(cl, locations.filterFor(ins, false), legal);
			}
		}
		
		cl = ins.getCodes(locations);
		var rs = cl.isEmpty();
		
		if (flags == null) {
			if (rs == false) {				
				return filterTypes(cl, locations.filterFor(ins, false), legal);
			}
		
			rs = ins.usesDefaultCodes();
		}
	
		if (flags == null) {			
			if (rs) {
				cl.addAll(ins.getDefaultCodes());
			}
		}
		
		return filterTypes(cl, locations.filterFor(ins, false), legal);
	}

	/**
	 * Filters the scan types applicable to the given security type
	 */
	public synchronized ScanTypeList filterByCode(String scanCode) {
		// Keeps the types whose isApplicableTo accepts scanCode. When getFlags() is not null, the
		// loop stops after the first item and adds nothing.
		var flags = ScannerListItem.getFlags();
		var result = new ScanTypeList();
		result.setScanParameters(getScanParameters());

		for (var iter = iterator(); iter.hasNext();) {
			var type = (ScanType) iter.next();
			var rs = type.isApplicableTo(scanCode);
			
			if (flags == null) {
				if (rs) {
					result.add(type);
				}
			}
			
			if (flags != null) {
				break;
			}
		}

		return result;
	}

	public synchronized ScanType findByScanCode(String scanCode) {
		ScanType t = null;

		for (ScanType item : (Iterable<ScanType>) (Iterable) this) {
			// Each stored type needs a non-null scan code, since equals is called on it; a null or
			// unmatched argument yields null.
			var is = item.getScanCode().equals(scanCode);

			if (is) {
				t = item;
				break;
			}
		}

		return t;
	}

	/**
	 * Searches for first matching scan type for any of security type
	 * 
	 * @param secTypes
	 *        - list of security types
	 */
	public synchronized ScanType findFirstMatching(Set<String> secTypes) {
		// Returns the first type, in list order, that is applicable to any of secTypes; an empty
		// set yields null. The check on t at the top ends the scan after a match.
		var flags = ScannerListItem.getFlags();
		ScanType t = null;
		
		for (var iter = iterator(); iter.hasNext();) {
			if (flags != null) {
				return t;
			}
			
			if (t != null) {
				break;
			}
			
			var item = (ScanType) iter.next();
			
			for (Iterator<String> secTypeIter = secTypes.iterator(); secTypeIter.hasNext();) {
				var rs = item.isApplicableTo(secTypeIter.next());

				if (rs) {
					t = item;
					break;
				}
			}
		}

		return t;
	}

	public synchronized void addIfAbsent(ScanType... types) {
		var flags = ScannerListItem.getFlags();
		
		for (int i = 0; i < types.length; i++) {
			// contains goes through ScanType.equals, so a type whose scan code is already present
			// but whose display name differs is still added.
			var x = contains(types[i]);
			
			if (flags == null) {				
				if (x == false) {
					add(types[i]);
				}
			}
			
			if (flags != null) {
				break;
			}
		}
	}

	public boolean containsType(LocationTree locations, Instrument instrument, ScanType scanQueryTypeId) {
		// Uses the instrument's default codes rather than getCodes, with legal set to true, then
		// tests membership through ScanType.equals.
		var instGroups = instrument.getDefaultCodes();
		var fields = locations.filterFor(instrument, false);
		var tempList = filterTypes(instGroups, fields, true);
		return tempList.contains(scanQueryTypeId);
	}

	private synchronized ScanTypeList filterTypes(Set<String> typeCodes, LocationTree locations, boolean legal) {
		var scanTypes = new ScanTypeList();
		scanTypes.setScanParameters(getScanParameters());
		var flags = ScannerListItem.getFlags();
		var useAccess = getScanParameters().useAccessMode();
		var top = iterator();

		while (top.hasNext()) {
			var type = (ScanType) top.next();

			if (flags == null) {
				// In access mode, a type whose permission has restricted features is skipped
				// entirely; the continue moves on to the next type.
				if (useAccess) {
					var has = type.getPermission().hasRestrictedFeatures();
					
					if (has) {
						continue;
					}
				}
					
				scanTypes.add(type);
			}
			
			var sub = typeCodes.iterator();

			// A type must be applicable to every code, and the first failing code removes it.
			// Example: codes {STK, CSCRN} drop MARKET_STATS_TYPE, which fails CSCRN, and
			// C_SCREEN_TYPE, which fails STK.
			while (sub.hasNext()) {
				var code = sub.next();
				var isApp = type.isApplicableTo(code);

				if (flags != null) {
					break;
				}

				if (isApp == false) {
					scanTypes.remove(type);
					break;
				}

				// The checks below are passed over in access mode, for default types and for types
				// whose own access is allowed. Otherwise a delayed location tree removes the type,
				// and a live one keeps it only if legal is false or the tree is subscribed.
				var is = useAccess;

				if (is) {
					continue;
				}
				
				is = ScanType.DEFAULT_TYPES.contains(type);
				
				if (is) {
					continue;
				}
				
				is = type.isAccessAllowed();
				
				if (is) {
					continue;
				}
				
				is = locations.isDelayed();
				
				if (is == false) {
					var access = legal;
					
					if (access == false) {
						continue;
					}
					
					access = locations.isSubscribed();
					
					if (access) {
						continue;
					}
					
					scanTypes.remove(type);
					break;
					
				} else {
					scanTypes.remove(type);
					break;
				}
			}

			if (flags != null) {
				break;
			}
		}

		return scanTypes;
	}

	/**
	 * Collects, in list order, the types for which isAccessAllowed is false.
	 */
	public synchronized ScanTypeList getInaccessibleTypes() {
		var flags = ScannerListItem.getFlags();
		var result = new ScanTypeList();
		result.setScanParameters(getScanParameters());
		
		for (ScanType type : (Iterable<ScanType>) (Iterable) this) {
			var allowed = type.isAccessAllowed();
			
			if (flags == null) {
				if (allowed == false) {										
					result.add(type);
				}
			}
		
			if (flags != null) {
				break;
			}
		}

		return result;
	}

}
