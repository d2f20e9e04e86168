package jexec;

import java.util.ArrayList;

/**
 * The columns of a table layout, in order.
 */
public class ArColumnInfo extends ArrayList<ColumnInfo> {
}
