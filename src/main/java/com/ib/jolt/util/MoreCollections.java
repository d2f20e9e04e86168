package com.ib.jolt.util;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

/** More static utility methods on collections, supplementing Iterables.

		@see Iterables
*/
@DontObfuscate
public final class MoreCollections {

/** Returns an empty collection if given collection is null.
		@param collection
			the collection
		@return the collection if non-null, otherwise an empty immutable set
*/
public static <E> Collection<E> notNull(Collection<E> collection) {
	// The empty result is an immutable set, even when callers expect another collection type.
	return collection != null ? collection : Collections.emptySet();
}

/** Tolerant size of collection: returns 0 if collection is null.
		@param collection
			this collection or null
		@return collection.size if collection is not null else 0
*/
public static int size(Collection<?> collection) {
	return collection != null ? collection.size() : 0;
}

/** Null and empty equivalence.
		@param collection
			this collection or null
		@return false if neither null nor empty
*/
public static boolean isNullOrEmpty(Collection<?> collection) {
	return collection == null || collection.isEmpty();
}

/** Neither null nor empty.
		@param collection
			this collection
		@return true iff this collection is not empty
*/
public static boolean isNonEmpty(Collection<?> collection) {
	return !isNullOrEmpty(collection);
}

/** Helper method, OR via contains.
		Tolerates null parameters; null contains nothing, nothing contains nulls.
		@param container
			this collection may contain other collection
		@param any
			select items one by one
		@return false if not any
*/
public static boolean containsAny(Collection<?> container, Iterable<?> any) {
	// An empty container returns false without iterating any.
	if (container == null || container.isEmpty() || any == null)
		return false;

	for (final Object object : any) {
		if (container.contains(object))
			return true;
	}
	return false;
}

/** Helper method, OR via contains.
		Tolerates null parameters; null contains nothing, nothing contains nulls.
		@param container
			this collection may contain other collection
		@param any
			select items one by one
		@return false if not any
*/
public static boolean containsAny(Collection<?> container, Object... any) {
	return containsAny(container, Lists.asList(any));
}

/** Helper method, iterates and removes non-matches from live collection.
		@param collection
			the source
		@param filter
			the rule
		@return collection, or an empty set if collection or filter is null
*/
public static <T> Collection<T> retainAll(Collection<T> collection, Predicate<? super T> filter) {
	if (collection == null || filter == null)
		return Collections.emptySet();

	// The collection's iterator must support remove, or UnsupportedOperationException is thrown.
	Iterator<T> it = collection.iterator();
	while (it.hasNext()) {
		final boolean matchFound = filter.apply(it.next());
		if (!matchFound)
			it.remove();
	}

	// non-matches removed in place, without collecting into new
	return collection;
}

/** Helper method, iterates and removes matches from live collection.
	@param collection
		the source
	@param filter
		the rule definition
	@return collection, or an empty set if collection or filter is null
*/
public static <T> Collection<T> removeAll(Collection<T> collection, Predicate<? super T> filter) {
	if (collection == null || filter == null)
		return Collections.emptySet();

	// The collection's iterator must support remove. Items are removed as they are visited.
	Iterator<T> it = collection.iterator();
	while (it.hasNext()) {
		final boolean forRemoval = filter.apply(it.next());
		if (forRemoval)
			it.remove();
	}

	// matches removed in place
	return collection;
}

/** Randomly selects one item, or null if the collection is null or empty.
		Walks the items with a threshold that decreases by 1 / count per item
		and picks the first item whose threshold is reached; falls back to the first item.
*/
public static <T> T randomChoice(Collection<? extends T> choiceOf0or1) {
	int count = MoreCollections.size(choiceOf0or1);

	if (count == 0)
		return null;

	// A single item skips the draw and is returned as the first item.
	if (count > 1) {
		double dart = Math.random();

		// For count 3, probability is 1/3 and the thresholds walk 2/3, 1/3, 0. A dart of 0.6
		// picks the second item.
		double probability = 1. / count;
		double t = 1 - probability;

		for(Iterator<? extends T> it = choiceOf0or1.iterator(); it.hasNext(); ) {
			T choice = it.next();
			final boolean chosen = t <= dart;
			if (chosen)
				return choice;

			t -= probability;
		}
	}

	// This is reached when no threshold is met or when there is exactly one item.
	return Iterables.first(choiceOf0or1);
}

/** Read-only view of a collection with each item converted by given function.
		@param backbone
			the backing collection
		@param convert
			the client adapter
		@return adapter collection
*/
public static <From, To>
Collection<To> adapter(final Collection<? extends From> backbone, final Function<From, To> convert) {
	return new MoreCollections.Adapter<>(backbone, convert);
}

/** Read-only view of a collection with each item converted when read. */
private static class Adapter<From, To> extends java.util.AbstractCollection<To> {
	private final Collection<? extends From> backbone;
	private final Function<From, To> convert;

	Adapter(Collection<? extends From> backbone, Function<From, To> convert) {
		this.backbone = backbone;
		this.convert = convert;
	}

	@Override
	public java.util.Iterator<To> iterator() {
		final java.util.Iterator<? extends From> it = backbone.iterator();
		return new java.util.Iterator<To>() {
			@Override public boolean hasNext() { return it.hasNext(); }
			@Override public To next() { return convert.apply(it.next()); }
		};
	}

	@Override
	public int size() {
		return backbone.size();
	}
}

private MoreCollections() {
	throw new AssertionError("no instances");
}

}
