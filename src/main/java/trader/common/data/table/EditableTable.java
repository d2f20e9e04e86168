/*
 * Three line actions of an editable table: adding a line, deleting one and sorting.
 */
package trader.common.data.table;

/** A table whose lines the user adds, deletes and sorts from the window's menu. */
public interface EditableTable
{
    void addLine();

    void deleteLine();

    void sort();
}
