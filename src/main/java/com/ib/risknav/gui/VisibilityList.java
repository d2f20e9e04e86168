/*
 * Wraps a source list and a list of shown items, both held as given rather than copied, plus a
 * compare mode. Package helpers read the mode and the items, and compare two items under a given
 * mode.
 */
package com.ib.risknav.gui;

import java.util.List;

/**
 * The items of a source list that are shown, in the order the user placed them.
 */
public class VisibilityList<T>
{
  public static final int COMPARE_POSITION = 0;
  public static final int COMPARE_NAME = 1;

  private final List<T> source;
  private final List<T> items;
  private int compareMode = COMPARE_POSITION;

  public VisibilityList(List<T> source, List<T> items) {
    this.source = source;
    this.items = items;
  }

  public List<T> getSource() {
    return source;
  }

  public List<T> getItems() {
    return items;
  }

  public void setPosition(T item, int index) {
    items.remove(item);
    // The index is clamped to the list after the removal. For [a, b, c], setPosition(a, 5) first
    // leaves [b, c], then puts a at index 2, giving [b, c, a]. A negative index puts the item
    // first, and an item not yet shown is simply inserted.
    items.add(Math.max(0, Math.min(index, items.size())), item);
  }

  public void setCompareMode(int compareMode) {
    this.compareMode = compareMode;
  }

  static int compareItems(int compareMode, Object o1, Object o2) {
    // By name, string forms are compared, with null as "null". By position, every pair is equal,
    // so a stable sort keeps the current order.
    return compareMode == COMPARE_NAME ? String.valueOf(o1).compareTo(String.valueOf(o2)) : 0;
  }

  static int getCompareMode(VisibilityList<?> list) {
    return list.compareMode;
  }

  static List<?> getItems(VisibilityList<?> list) {
    return list.items;
  }
}
