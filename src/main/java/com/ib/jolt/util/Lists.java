package com.ib.jolt.util;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Deque;
import java.util.List;

/**
 * Utility class for java collections <code>List</code>s
 *
 */
@DontObfuscate
public final class Lists
{
	private Lists()
	{
		throw new AssertionError("no instances");
	}

	/**
	 * If the specified index is negative, transform it to a valid insertion index as if the
	 * index represents a negative insertion index. Otherwise, return the index as is. (For
	 * example, "-1" represents "0" and "-2" represents 1.). Mostly used to transform the result
	 * of a binary search method (such as {@link java.util.Collections#binarySearch(List, Object)}
	 * to a nonnegative index where a new element of a list or an array should be inserted.
	 *
	 * @param index The index to transform.
	 * @return The index unchanged if it is nonnegative or a transformed index if it is negative.
	 */
	public static  int toInsertionIndex(int index)
	{
		// A missed binary search returns -(insertion point) - 1; for example -3 becomes 2.
		// Non-negative indexes pass through unchanged.
		return index >= 0 ? index : -(index + 1);
	}

	/**
	 * A method for efficiently getting the last element from a list. If
	 * the list implements {@link Deque} the last element is retrieved from
	 * the deque. In all other cases the last element is retrieved from the list
	 * by calling <code>list.get(list.size() - 1)</code>.
	 */
	public static <E> E last(List<? extends E> list)
	{
		if (list == null)
			return null;
		if (list.isEmpty())
			return null;

		// Lists that are also deques answer the last element directly instead of through an
		// indexed get.
		Deque<? extends E> deque = toDequeIfInstanceof(list);
		if (deque != null)
			return deque.getLast();
		return list.get(list.size() - 1);
	}

	/**
	 * The argument if it is non-null or an empty list if the argument is null.
	 */
	public static <E> List<E> notNull(List<E> list)
	{
		return list != null ? list : Collections.<E>emptyList();
	}

	/**
	 * If the specified list is empty, replaces it with an unmodifiable empty list
	 * Otherwise if it is non-null, wraps it with a read-only list. Otherwise if it is null, return
	 * an empty unmodifiable list.
	 */
	public static <E> List<E> unmodifiable(List<E> list)
	{
		if (list == null)
			return Collections.emptyList();
		// An empty input is replaced rather than wrapped, so later additions to the caller's list
		// are not seen through the result.
		if (list.isEmpty())
			return Collections.emptyList();
		// This is a read-only view, so later changes to the given list remain visible through it.
		return Collections.unmodifiableList(list);
	}

	/**
	 * Returns a list with the elements of the specified collection or, if the
	 * specified collection is <code>null</code>, an {@linkplain
	 * Collections#emptyList() empty list}.
	 */
	public static <E> List<E> toList(Collection<? extends E> collection)
	{
		return collection != null ?
			new ArrayList<E>(collection) :
			Collections.<E>emptyList();
	}

	/**
	 * Returns a list with the elements of the specified collection or, if the
	 * specified collection is <code>null</code>, an {@linkplain
	 * Collections#emptyList() empty list} and at the end makes it unmodifiable.
	 */
	public static <E> List<E> toUnmodifiableList(Collection<E> collection)
	{
		return unmodifiable(toList(collection));
	}

	/**
	 * Returns a sorted list containing the sorted elements of the specified collection. The elements
	 * of the input collection are guaranteed not to be changed. If the argument is null, it is
	 * interpreted as empty collection.
	 *
	 * @param collection a collection to be sorted.
	 * @return a sorted list of elements, not null.
	 */
	public static <E extends Comparable<? super E>> List<E> sorted(Collection<? extends E> collection)
	{
		// Sorting a copy leaves the input collection's order untouched; a null collection is
		// treated as empty and yields an empty list.
		List<E> list = new ArrayList<E>(MoreCollections.notNull(collection));

		Collections.sort(list);
		return list;
	}

	/**
	 * Returns a list containing the sorted elements of the specified collection. The elements of
	 * the input collection are guaranteed not to be changed.
	 *
	 * @param collection a collection to be sorted.
	 * @param ordering an ordering to sort the collection's elements.
	 * @return a sorted list of elements, not null.
	 */
	public static <E> List<E> toList(Collection<? extends E> collection, Comparator<? super E> ordering)
	{
		List<E> list = new ArrayList<E>(collection);
		Collections.sort(list, ordering);
		return list;
	}

	/**
	 * Returns an unmodifiable list backed by the specified array. If the specified array is
	 * <code>null</code> or empty an {@linkplain Collections#emptyList() empty list} is returned.
	 */
	@SafeVarargs
	public static <T> List<T> asList(T... array)
	{
		// Arrays.asList is backed by the array, so later writes to the array show through the
		// returned list.
		if (array != null && array.length > 0)
			return Collections.unmodifiableList(Arrays.asList(array));

		return Collections.emptyList();
	}

	/**
	 * Convenience method for retrieving the list as deque. If implements {@link Deque} it returned
	 * as deque or <code>null</code> if it does not implement it.
	 *
	 * @param list Some list to check for being a deque.
	 * @return The list cast to deque or <code>null</code>.
	 */
	@SuppressWarnings("unchecked")
	public static <E> Deque<E> toDequeIfInstanceof(List<E> list)
	{
		if (!(list instanceof Deque<?>))
			return null;

		return (Deque<E>) list;
	}

	/**
	 * Adapts a list of certain element type to some destination element type.
	 */
	public static <From, To> List<To> adapter(List<? extends From> backingList, com.ib.jolt.util.Function<From, To> fn)
	{
		return new Adapter<From, To>(backingList, fn);
	}

	/**
	 * Private implementation class for {@link #adapter(List, com.ib.jolt.util.Function) } method.
	 */
	private static class Adapter<From, To> extends AbstractList<To>
	{
		Adapter(List<? extends From> backingList, com.ib.jolt.util.Function<From, To> fn)
		{
			this.backingList = backingList;
			this.fn = fn;
		}

		/**
		 * Only clear and remove change the list; they act on the backing list, while add and set
		 * keep the unsupported behaviour of AbstractList.
		 */
		@Override
		public void clear()
		{
			backingList.clear();
		}

		@Override
		public To remove(int index)
		{
			// The element is converted after it has been removed, so if fn throws the backing list
			// has still lost it.
			return fn.apply(backingList.remove(index));
		}

		@Override
		public To get(int index)
		{
			// Nothing is cached: fn runs again on every get, so repeated reads may return
			// different objects.
			return fn.apply(backingList.get(index));
		}

		@Override
		public int size()
		{
			return backingList.size();
		}

		private final List<? extends From> backingList;
		private final com.ib.jolt.util.Function<From, To> fn;
	}

}
