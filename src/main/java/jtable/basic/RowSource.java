/*
 * Reports an empty row set: size gives 0 and get gives null for every index.
 */
package jtable.basic;

/** The rows of a table model that keeps none of its own, such as a report collection. */
public class RowSource {

    public int size() {
        return 0;
    }

    public Object get(int index) {
        return null;
    }
}
