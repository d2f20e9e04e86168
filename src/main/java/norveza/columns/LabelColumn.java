/*
 * Implemented by ladder columns whose rows are read as axis labels; rows arrive untyped as Object.
 */
package norveza.columns;

/**
 * A ladder column that labels the rows like an axis: the label of a row, and whether the row is
 * marked.
 */
public interface LabelColumn {

	String getLabel(Object row);

	boolean isMarked(Object row);
}
