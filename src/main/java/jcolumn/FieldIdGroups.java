package jcolumn;

/** Groups of column field ids that the tables treat alike. */
public class FieldIdGroups {
	/** The field ids of the news columns; adding one makes the table's news handler recalculate. None of this library's columns is one. */
	public static final int[] NEWS_FIELD_IDS = {};
}
