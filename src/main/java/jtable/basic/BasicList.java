/*
 * An ArrayList subclass of table items that adds no members or behaviour of its own.
 */
package jtable.basic;

import java.util.ArrayList;

public class BasicList<T> extends ArrayList<T> {
}
