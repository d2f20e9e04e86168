/*
 * Defines the scanner result columns as small subclasses of one base. Each subclass gives an id
 * and a title and reads one field of the row's Contract. The base turns a row into a value only
 * when the row is a ContractRow, and gives every column the same sorter: numbers first, then text.
 */
package scanner;

import java.util.Comparator;

import jclient.BaseRow;

import jcolumn.MarketScannerColumn;

/**
 * The columns of a scan's result rows: the rank, the contract, and the benchmark, projection and
 * distance values (ids 35, 36, 37) whose titles the scan type names.
 */
public final class ScanColumns {

	private ScanColumns() {
	}

	private abstract static class ScanColumn extends MarketScannerColumn {

		ScanColumn(int id, String title) {
			super(id, 0);
			setHeader(title);
		}

		@Override
		public String getHeader() {
			return getTitle();
		}

		@Override
		public Object getValue(BaseRow row) {
			// Rows that are not ContractRows, such as header rows, show null.
			return row instanceof ContractRow ? valueOf(((ContractRow) row).contract()) : null;
		}

		abstract Object valueOf(Contract contract);

		/** Numbers (the rank, a distance such as "0.85%" or a volume) sort by value, other text by its letters. */
		@Override
		protected void initSorter() {
			// Values that read as numbers sort first, in ascending order, and all other values
			// follow; ties and non-numbers are then ordered by their text, ignoring case. Example:
			// 2, "0.85%" and "abc" sort as 0.85%, 2, abc.
			sorter = Comparator.comparing((BaseRow row) -> number(getValue(row)), Comparator.nullsLast(Comparator.naturalOrder()))
					.thenComparing(row -> String.valueOf(getValue(row)), String.CASE_INSENSITIVE_ORDER);
		}

		private static Double number(Object value) {
			try {
				// Numbers are widened to double. Text loses its percent signs and is parsed, and
				// anything unparsable, including a null value read as "null", gives null.
				return value instanceof Number ? ((Number) value).doubleValue() : Double.valueOf(String.valueOf(value).replace("%", ""));
			} catch (NumberFormatException e) {
				return null;
			}
		}
	}

	/** The rank counted from 1. */
	public static class Rank extends ScanColumn {
		public Rank() {
			super(34, "Rank");
		}

		@Override
		Object valueOf(Contract contract) {
			// Adds 1 to the contract's rank, so a rank of 0 shows as 1.
			return contract.rank() + 1;
		}
	}

	public static class Symbol extends ScanColumn {
		public Symbol() {
			super(32, "Symbol");
		}

		@Override
		Object valueOf(Contract contract) {
			return contract.symbol();
		}
	}

	public static class Description extends ScanColumn {
		public Description() {
			super(33, "Description");
		}

		@Override
		Object valueOf(Contract contract) {
			return contract.description();
		}
	}

	public static class Benchmark extends ScanColumn {
		public Benchmark() {
			super(35, "Benchmark");
		}

		@Override
		Object valueOf(Contract contract) {
			return contract.benchmark();
		}
	}

	public static class Projection extends ScanColumn {
		public Projection() {
			super(36, "Projection");
		}

		@Override
		Object valueOf(Contract contract) {
			return contract.projection();
		}
	}

	public static class Distance extends ScanColumn {
		public Distance() {
			super(37, "Distance");
		}

		@Override
		Object valueOf(Contract contract) {
			return contract.distance();
		}
	}
}
