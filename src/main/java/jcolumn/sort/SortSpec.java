/*
 * Declares an empty public class without any state or behaviour.
 */
package jcolumn.sort;

public class SortSpec {
}
