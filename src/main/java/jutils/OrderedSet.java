package jutils;

import java.util.LinkedHashSet;

/** A set that keeps the order in which its elements were added. */
public class OrderedSet<E> extends LinkedHashSet<E> {
}
