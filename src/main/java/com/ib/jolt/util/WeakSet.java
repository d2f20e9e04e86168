/*
 * A set of T kept as the keys of a WeakHashMap with null values, so an element can drop out once
 * nothing else holds it strongly; membership is key presence.
 */
package com.ib.jolt.util;

import java.util.Iterator;
import java.util.Set;
import java.util.WeakHashMap;

public class WeakSet<T> implements Iterable<T> {

  private final WeakHashMap<T, Object> items = new WeakHashMap<>();
  
  public void clear() { items.clear(); }
  public boolean contains(T t) { return items.containsKey(t); }
  /**
   * iterator, keys and toArray2 all read the live key set, so elements collected between calls
   * vanish from later results.
   */
  @Override public Iterator<T> iterator() { return items.keySet().iterator(); }
  public void add(T t) { items.put(t, null); }
  public void remove(T t) { items.remove(t); }
  public Set<T> keys() { return items.keySet(); }
  
  @SuppressWarnings("unchecked")
  public T[] toArray2(T[] arr) {
    return keys().toArray(arr);
  }
  
}
