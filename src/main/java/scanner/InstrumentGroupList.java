/*
 * Declares the list type whose entries the scan parameter XML reads as Instrument items.
 */
package scanner;

/**
 * The instrument groups of the scan parameters, as the server sends them.
 */
public class InstrumentGroupList extends ScannerList {

	@Override
	public Class<? extends ScannerListItem> getItemClass() {
		return Instrument.class;
	}
}
