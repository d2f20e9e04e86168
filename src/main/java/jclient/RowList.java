/*
 * An ArrayList of untyped elements that adds no members beyond its serialization id.
 */
package jclient;

import java.util.ArrayList;

/** Rows of a table, in view order. */
public class RowList extends ArrayList<Object> {
    private static final long serialVersionUID = 1L;
}
