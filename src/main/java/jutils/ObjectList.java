/*
 * An ArrayList under its own name; it declares no members.
 */
package jutils;

import java.util.ArrayList;

public class ObjectList<E> extends ArrayList<E> {
}
