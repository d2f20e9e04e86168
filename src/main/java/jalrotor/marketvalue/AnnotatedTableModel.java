/*
 * Fetches rows by index and tells whether a row carries annotations.
 */
package jalrotor.marketvalue;

/** A table model whose rows may carry annotations. */
public interface AnnotatedTableModel {
    Object getRow(int row);

    boolean hasAnnotations(Object row);
}
