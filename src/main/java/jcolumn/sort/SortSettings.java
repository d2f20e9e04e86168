/*
 * Declares an empty public class, with no fields or methods.
 */
package jcolumn.sort;

public class SortSettings {
}
