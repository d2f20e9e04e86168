/*
 * Declares an empty public class with no state or behaviour.
 */
package jcolumn.sort;

public class SortCriteria {
}
