/*
 * An ArrayList of columns with lookup, removal and placement by id. Methods that build a column
 * from an id keep ids unique and skip ids for which ColumnIds.create gives null; methods that take
 * a Column add it as given.
 */
package jcolumn;

import java.util.ArrayList;
import java.util.Collection;

/**
 * An ordered list of columns, looked up and changed by column id; columns added by id are
 * created through ColumnIds.
 */
public class Columns extends ArrayList<Column> {

	public Columns() {
	}

	public Columns(Collection<? extends Column> columns) {
		super(columns);
	}

	/**
	 * The columns of a comma or space separated list of column ids, as a scan filter names them;
	 * null for an empty spec. Ids with no known column are skipped.
	 */
	public static Columns parse(String spec, Object context) {
		// A blank or null spec gives null rather than an empty list.
		if (spec == null || spec.trim().isEmpty()) {
			return null;
		}
		Columns columns = new Columns();
		// For "12, 7;abc 12" the tokens are 12, 7, abc and 12: abc is skipped as not a number and
		// the second 12 is a duplicate, leaving 12 and 7 if both are known.
		for (String token : spec.trim().split("[,;\\s]+")) {
			try {
				columns.addId(Integer.parseInt(token));
			} catch (NumberFormatException e) {
				// not a column id
			}
		}
		return columns;
	}

	/** The first list followed by the columns of the second whose ids it lacks. */
	public static Columns merge(Columns first, Columns second) {
		// A new list, so neither input changes; columns from second are added as the same objects.
		Columns merged = first == null ? new Columns() : new Columns(first);
		if (second != null) {
			for (Column c : second) {
				if (!merged.containsId(c.getId())) {
					merged.add(c);
				}
			}
		}
		return merged;
	}

	public boolean addId(int id) {
		if (containsId(id)) {
			return false;
		}
		Column column = ColumnIds.create(id);
		return column != null && add(column);
	}

	public Column find(ColumnKey key) {
		return key == null ? null : findById(key.getId());
	}

	public Column findById(int id) {
		for (Column c : this) {
			if (c.getId() == id) {
				return c;
			}
		}
		return null;
	}

	public int indexOfId(int id) {
		for (int i = 0; i < size(); i++) {
			if (get(i).getId() == id) {
				return i;
			}
		}
		return -1;
	}

	public boolean containsId(int id) {
		return indexOfId(id) >= 0;
	}

	public boolean hasColumn(int id) {
		return containsId(id);
	}

	public Column removeById(int id) {
		int index = indexOfId(id);
		return index < 0 ? null : remove(index);
	}

	public Column columnAt(int index) {
		return index >= 0 && index < size() ? get(index) : null;
	}

	/** The column of this list with the same id as the given one. */
	public Column findMatching(Column column) {
		return column == null ? null : findById(column.getId());
	}

	public void moveTo(Column column, int index) {
		// Only a column already present moves; after its removal the index is clamped, so 99 in a
		// five-column list puts it last.
		if (remove(column)) {
			add(Math.max(0, Math.min(index, size())), column);
		}
	}

	public void insertColumn(Column column, int index) {
		// Clamped, so -3 inserts at the front; there is no duplicate-id check here.
		add(Math.max(0, Math.min(index, size())), column);
	}

	public void addColumn(Column column) {
		add(column);
	}

	public boolean addColumn(int id) {
		return addId(id);
	}

	/** Makes the column of the id and puts it at the index; false for an id held or unknown. */
	public boolean insertColumn(int id, int index) {
		if (containsId(id)) {
			return false;
		}
		Column column = ColumnIds.create(id);
		if (column == null) {
			return false;
		}
		insertColumn(column, index);
		return true;
	}

	@Override
	public Columns clone() {
		// Shallow: a new list of the same Column objects.
		return new Columns(this);
	}
}
