package com.ib.jolt.util;

import java.util.AbstractSet;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.TreeSet;

/**
 * Static helpers that accept null sets and treat them as empty. The combining operations return
 * new unmodifiable sets and never change their arguments.
 */
@SuppressWarnings({ "unqualified-field-access", "javadoc" })
@DontObfuscate
public final class Sets {

  /**
   *
   * @param <E> the generic parameterized type
   * @param set the set to operate on
   * @return If <b><code>set</code></b> <code>!= null</code>, the given <code>set</code>,
   *         else an empty, unmodifiable {@link Set}
   *
   * @see Collections#emptySet()
   */
  public static <E> Set<E> notNull(Set<E> set) {
    // Returns the given set itself, not a copy, so changes made through it still reach the
    // caller's set.
    return set != null ? set : Collections.<E>emptySet();
  }
  
  /**
   * @param <E> the generic parameterized type
   * @return A new {@link HashSet} with {@linkplain HashSet#HashSet() default loadFactor}
   * and default {@linkplain HashSet#HashSet() initialCapacity}
   *
   * @see HashSet#HashSet()
   */
  public static <E> HashSet<E> newHashSet() {
    return new HashSet<>();
  }
  
  /**
   * Creates a new hash set, using a {@linkplain HashSet#HashSet(int, float) loadFactor of 1.0}.
   *
   * @param <E> the generic parameterized type
   * @param initialCapacity the {@link HashSet#HashSet(int, float) initial capacity}
   * @return A new {@link HashSet} with a loadFactor of 1.0
   * and the specified <code>initialCapacity</code>.
   *
   * @see HashSet#HashSet(int, float)
   */
  public static <E> HashSet<E> newHashSet(int initialCapacity) {
    // A load factor of 1 rehashes only when the size goes past the capacity. For example, capacity
    // 16 holds 16 elements before it grows, where the default 0.75 would grow after 12.
    return new HashSet<>(initialCapacity, 1f/**loadFactor*/);
  }
  
  /**
   * @param <E> the generic parameterized type
   * @param c the data to seed the new {@link HashSet} with
   * @return A new {@link HashSet}, empty with an initial capacity of 0 if <code>c</code> is null
   *
   * @see HashSet#HashSet(Collection)
   */
  public static <E> HashSet<E> newHashSet(Collection<? extends E> c) {
    // A null collection gives an empty, modifiable set, not the shared immutable empty set.
    return (c != null) ? new HashSet<>(c) : newHashSet(0);
  }
  
  /**
   * @param <E> the generic parameterized type
   * @return A new {@link Collections#synchronizedSet(Set) synchronized}
   * {@link HashSet} with {@linkplain HashSet#HashSet() default loadFactor}
   * and default {@linkplain HashSet#HashSet() initialCapacity}
   *
   * @see Collections#synchronizedSet(Set)
   * @see HashSet#HashSet()
   */
  public static <E> Set<E> newSynchronizedHashSet() {
    return Collections.synchronizedSet(newHashSet());
  }
  
  /**
   * @param <E> the generic parameterized type
   * @param initialCapacity the {@link HashSet#HashSet(int, float) initial capacity}
   * @return A new {@link Collections#synchronizedSet(Set) synchronized}
   * {@link HashSet} with a loadFactor of 1.0
   *
   * @see Collections#synchronizedSet(Set)
   * @see HashSet#HashSet(int, float)
   */
  public static <E> Set<E> newSynchronizedHashSet(int initialCapacity) {
    return Collections.synchronizedSet(newHashSet(initialCapacity));
  }
  
  /**
   * @param <E> the generic parameterized type
   * @return A new {@link LinkedHashSet} with {@linkplain LinkedHashSet#LinkedHashSet() default loadFactor}
   * and default {@linkplain LinkedHashSet#LinkedHashSet() initialCapacity}
   *
   * @see LinkedHashSet#LinkedHashSet()
   */
  public static <E> LinkedHashSet<E> newLinkedHashSet() {
    return new LinkedHashSet<>();
  }
  
  /**
   * @param <E> the generic parameterized type
   * @param initialCapacity the {@link LinkedHashSet#LinkedHashSet(int, float) initial capacity}
   * @return A new {@link LinkedHashSet} with a loadFactor of 1.0
   *
   * @see LinkedHashSet#LinkedHashSet(int, float)
   */
  public static <E> LinkedHashSet<E> newLinkedHashSet(int initialCapacity) {
    return new LinkedHashSet<>(initialCapacity, 1f/**loadFactor*/);
  }
  
  /**
   * @param <E> the generic parameterized type
   * @param c the data to seed the new {@link LinkedHashSet} with
   * @return A new {@link LinkedHashSet}, empty with an initial capacity of 0
   * if <code>c</code> is null
   *
   * @see LinkedHashSet#LinkedHashSet(Collection)
   */
  public static <E> LinkedHashSet<E> newLinkedHashSet(Collection<? extends E> c) {
    return (c != null) ? new LinkedHashSet<>(c) : newLinkedHashSet(0);
  }
  
  /**
   * null <code>c</code> is allowed and normalized.
   * @param <E> the generic parameterized type
   * @param c the data to seed the new {@link TreeSet} with
   * @return A new {@link TreeSet}
   *
   * @see TreeSet#TreeSet(Collection)
   * @see TreeSet#TreeSet()
   */
  public static <E> TreeSet<E> newTreeSet(Collection<? extends E> c) {
    return c != null ? new TreeSet<E>(c) : Sets.<E>newTreeSet();
  }
  
  /**
   * @param <E> the generic parameterized type
   * @return A new {@link TreeSet}
   *
   * @see TreeSet#TreeSet()
   */
  public static <E> TreeSet<E> newTreeSet() {
    return new TreeSet<>();
  }
  
  /**
   * Delegates to {@link Collections#unmodifiableSet(Set)} and
   * simply returns {@link Collections#emptySet()} if set is null or empty.
   *
   * @param <E> the generic parameterized type
   * @param set the set of E objects
   * @return An unmodifiable view set
   */
  public static <E> Set<E> unmodifiable(Set<E> set) {
    // A null or empty input returns the shared empty set, not a view. Elements added later to the
    // original set are therefore not seen, while a non-empty set's view does show later changes.
    return (set == null) ? Collections.<E>emptySet() : set.isEmpty() ? Collections.<E>emptySet() : Collections.unmodifiableSet(set);
  }
  
  /**
   * null <code>array</code> is allowed and normalized.
   * @param <T> the generic parameterized type
   * @param array the array of E objects to convert
   * @return An unmodifiable set holding the given elements in array order
   */
  @SafeVarargs
  public static <T> Set<T> asSet(T... array) {
    // Duplicates collapse, and the first occurrence keeps its position. For example, (b, a, b)
    // gives [b, a].
    return array == null || array.length <= 0 ? Collections.<T>emptySet() : 
      Collections.unmodifiableSet( new LinkedHashSet<T>(Arrays.asList(array)) );
  }
  
  /**
   * Gets the intersection of two sets. The result is always unmodifiable
   * and maintains the iteration order of the smaller set.
   *
   * @param <E> the generic parameterized type
   * @param a A Set of E objects
   * @param b A Set of E objects
   * @return The intersection of set a and set (b)
   */
  public static <E> Set<E> intersection(Set<? extends E> a, Set<? extends E> b) {
    if (notNull(a).isEmpty() || notNull(b).isEmpty())
      return Collections.<E>emptySet();
    
    // On equal sizes, a counts as the smaller set, so the result follows a's order.
    boolean aIsSmallestSet = a.size() <= b.size();
    Set<? extends E> smaller = aIsSmallestSet ? a : b; 
    Set<? extends E> larger = aIsSmallestSet ? b : a;
    
    // Copy the smaller set so its iteration order is kept
    Set<E> aIb = Sets.<E>newLinkedHashSet(smaller);
    // The work is done on the copy, so neither argument is changed. For example, a = {1, 2, 3} and
    // b = {3, 2, 9, 8} give {2, 3}, in a's order.
    aIb.retainAll(larger);
    
    return Collections.unmodifiableSet(aIb);
  }
  
  /**
   * Generates the set difference: the elements of a not in b.
   * <p> <i>Technically, it creates a new {@link Set} and invokes
   * <b><code>rv.removeAll(b)</code></b> on it to collect the differences and then returns a view of rv unmodifiable.</i>
   * Note that if <code>a</code> is null or empty, Collections.emptySet() is returned, while if <code>b</code> is null
   * or empty, an unmodifiable copy of <code>a</code> is returned.
   *
   * @param <E> the generic parameterized type
   * @param a the superset operand
   * @param b the subset of <code>a</code> operand
   * @return an unmodifiableSet if <code>a</code> is not null/empty, otherwise, an empty set.
   *
   * @see Set#removeAll(Collection)
   */
  public static <E> Set<E> difference(Set<? extends E> a, Set<?> b) {
    
    if (a == null || a.isEmpty())
      return Collections.<E>emptySet();
    
    // The copy keeps a's iteration order. b may hold elements of any type, since removeAll only
    // uses equals.
    Set<E> aIb = new LinkedHashSet<E>(a);
    if (b != null && !b.isEmpty())
      aIb.removeAll(b);
    
    return Collections.unmodifiableSet(aIb);
  }
  
  /**
   * Generates the union of two sets. The result is always unmodifiable.
   *
   * @param <E> the generic parameterized type
   * @param a set a
   * @param b set b
   * @return the union of two sets
   */
  public static <E> Set<E> union(Set<? extends E> a, Set<? extends E> b) {
    Set<? extends E> nonNullA = notNull(a);
    Set<? extends E> nonNullB = notNull(b);
    if (nonNullA.isEmpty() && nonNullB.isEmpty())
      return Collections.<E>emptySet();
    
    // a's elements come first in a's order, followed by those of b's elements that are not already
    // present, in b's order.
    Set<E> aUb = new LinkedHashSet<E>(nonNullA);
    aUb.addAll(nonNullB);
    return Collections.unmodifiableSet(aUb);
  }
  
  /**
   * null is allowed for <code>e</code>, as well as for <code>set</code>.
   * @param <T> the generic parameterized type
   * @param set the set to add <code>e</code> into
   * @param e the object to add
   * @return true if <code>e</code> was added to a set that was empty before, otherwise, false
   */
  public static <T> boolean add(Set<? super T> set, T e) {
    if (set == null || e == null)
      return false;
    boolean wasEmpty = set.isEmpty();
    // True only when the set goes from empty to non-empty. Adding a duplicate, or adding to a set
    // that already has elements, returns false even if the set changed.
    return set.add(e) && wasEmpty;
  }
  
  /**
   * null is allowed for <code>e</code>, as well as for <code>set</code>.
   * @param <T> the generic parameterized type
   * @param set the set to remove <code>e</code> from
   * @param e the object to remove
   * @return true if <code>e</code> was removed and the set is empty afterwards, otherwise, false
   */
  public static <T> boolean remove(Set<? super T> set, T e) {
    // True only when this removal leaves the set empty. Short-circuiting means a null set or
    // element is never touched.
    return set != null && e != null && set.remove(e) && set.isEmpty();
  }
  
  /**
   * Factory method for creation of a {@linkplain Set} {@linkplain Adapter}.
   *
   * @param <From> the generic type for the data being exposed
   * @param <To> the generic type for the data being wrapped
   * @param toWrap the data being wrapped
   * @param getData the function used to retrieve the wrapped data
   * @return a new {@link Adapter} for the given data.
   *
   * @see Adapter
   */
  public static <From,To> Set<To> adapter(Set<? extends From> toWrap, Function<From,To> getData) {
    // The adapter wraps toWrap and does not copy it, so later changes to toWrap show through.
    return new Adapter<From,To>(toWrap, getData);
  }
  
  /*** This class is not instantiable.*/
  private Sets() { throw new AssertionError("no instances"); }
  
  /** Read-only view of a set with each item converted when read; it follows later changes of the set. */
  public static class Adapter<From, To> extends AbstractSet<To> {
      private final Set<? extends From> toWrap;
      private final Function<From, To> getData;

      public Adapter(Set<? extends From> toWrap, Function<From, To> getData) {
          this.toWrap = toWrap;
          this.getData = getData;
      }

      @Override
      public Iterator<To> iterator() {
          final Iterator<? extends From> it = toWrap.iterator();
          return new Iterator<To>() {
              @Override
              public boolean hasNext() {
                  return it.hasNext();
              }

              @Override
              public To next() {
                  return getData.apply(it.next());
              }
          };
      }

      @Override
      public int size() {
          return toWrap.size();
      }
  }
}
