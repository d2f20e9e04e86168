/*
 * A RowSource whose getItems returns an empty immutable list and whose sort does nothing, so on
 * its own it shows no rows.
 */
package jcolumn.sort;

import java.util.Collections;
import java.util.List;

import jtable.basic.RowSource;

/** The reports a sorted report table shows, as rows. */
public class ReportList extends RowSource {

    public List<?> getItems() {
        return Collections.emptyList();
    }

    /** Puts the reports in the order of the table's sort column. */
    public void sort() {
    }
}
