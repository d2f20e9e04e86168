/*
 * A column whose id and field id are both -1; isDummy tells that id apart.
 */
package jcolumn;

/** An empty spacer column of a table: it shows nothing and holds no data. */
public class DummyColumn extends Column {

	public static final int ID = -1;

	public DummyColumn() {
		super(ID, ID);
	}

	public static boolean isDummy(int id) {
		return id == ID;
	}
}
