/*
 * Holds the parsed instrument entries and looks one up by its type string.
 */
package scanner;

/**
 * The instruments (product types) that the scanner offers.
 */
public class InstrumentList extends ScannerList {

	@Override
	public Class<? extends ScannerListItem> getItemClass() {
		return Instrument.class;
	}

	/**
	 * Linear scan that returns the first Instrument whose type equals the argument; items of other
	 * classes are skipped, and a null type or no match gives null.
	 */
	public Instrument findByType(String type) {
		for (ScannerListItem item : this) {
			if (item instanceof Instrument && type != null && type.equals(((Instrument) item).getType())) {
				return (Instrument) item;
			}
		}
		return null;
	}
}
