package com.ib.jolt.util;

import com.ib.jolt.util.data.Tuple2;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.function.BiFunction;

/**
	Static utility methods for working with maps.
*/

@DontObfuscate
public final class Maps {

/** Returns an empty map if given map is null.
		@param map
			the map
		@return the map if non-null, otherwise an empty immutable map
*/
public static <K, V> Map<K, V> notNull(Map<K, V> map) {
	// The returned empty map is immutable, so callers must not write into the result when they
	// passed null.
	return map != null ? map : Collections.emptyMap();
}

/** Tolerant size of map: returns 0 if map is null.
		@param map
			this map or null
		@return map.size if map nonnull else 0
*/
public static int size(Map<?, ?> map) {
	// A null map and an empty map both give 0, so callers cannot tell them apart from this value.
	return map != null ? map.size() : 0;
}

/** Constructs new HashMap using parameterless ctor and type inference.
		<pre>{@code
			Map<String, List<Integer>> map = Maps.newHashMap();
		 }</pre>
		@return new HashMap
*/
public static <K, V> HashMap<K, V> newHashMap() {
	return new HashMap<>();
}

/** Constructs new HashMap with higher initial size and load factor 1.
		@param size
			initial size of map
		@return new HashMap with given size and load factor 1
*/
public static <K, V> HashMap<K, V> newHashMap(int size) {
	// With load factor 1 the table grows only once the entry count passes its capacity. HashMap
	// rounds the capacity up to a power of two, so a size of 100 gives a table of 128 that holds
	// 128 entries before resizing.
	return new HashMap<>(size, 1f);
}

/** Constructs new HashMap which combines given map using ctor and type inference.
		@param map
			another map <K, V>
		@return new HashMap based on other map,
							or empty HashMap if other map is null
*/
public static <K, V> HashMap<K, V> newHashMap(Map<? extends K, ? extends V> map) {
	// On null the result is sized 0 with load factor 1, so it resizes on its first put. It is
	// still a mutable map.
	return map != null ? new HashMap<>(map) : newHashMap(0);
}

/** Convenience method to construct new synchronized HashMap (convenience over wrapper implementation).
		@return new HashMap wrapped with Collections.synchronizedMap()
*/
public static <K, V> Map<K, V> newSynchronizedHashMap() {
	return Collections.synchronizedMap(newHashMap());
}

/** Convenience method to construct new synchronized HashMap (convenience over wrapper implementation).
		@param size
			size to pass to new HashMap ctor
		@return new HashMap wrapped with Collections.synchronizedMap()
*/
public static <K, V> Map<K, V> newSynchronizedHashMap(int size) {
	return Collections.synchronizedMap(newHashMap(size));
}

/** Constructs new LinkedHashMap using parameterless ctor and type inference.
		<pre>{@code
			LinkedHashMap<String, List<Integer>> map = Maps.newLinkedHashMap();
		 }</pre>
		@return new LinkedHashMap
*/
public static <K, V> LinkedHashMap<K, V> newLinkedHashMap() {
	return new LinkedHashMap<>();
}

/** Constructs new LinkedHashMap with higher initial size and load factor.
		@param size
			initial size of map
		@return new LinkedHashMap with given size and load factor 1
*/
public static <K, V> LinkedHashMap<K, V> newLinkedHashMap(int size) {
	return new LinkedHashMap<>(size, 1f);
}

/** Constructs new LinkedHashMap which combines given map using ctor and type inference.
		@param map
			another map <K, V>
		@return new LinkedHashMap based on other map in given map's iteration order,
							or empty LinkedHashMap if other map is null
*/
public static <K, V> LinkedHashMap<K, V> newLinkedHashMap(Map<? extends K, ? extends V> map) {
	// The copy keeps the source's iteration order. On null the result is sized 0 with load factor
	// 1.
	return map != null ? new LinkedHashMap<>(map) : newLinkedHashMap(0);
}

/** Constructs new TreeMap using parameterless ctor and type inference.
		<pre>{@code
			TreeMap<String, List<Integer>> map = Maps.newTreeMap();
		 }</pre>
		@return new TreeMap
*/
public static <K, V> TreeMap<K, V> newTreeMap() {
	return new TreeMap<>();
}

/** Constructs new TreeMap using ctor and type inference,
		presorting the keys with their natural ordering.
		@param m
			another map <K, V>
		@return new TreeMap presorted using {@link Map#entrySet()} of other map,
							or empty TreeMap if other map is null
*/
public static <K, V> TreeMap<K, V> newTreeMap(Map<? extends K, ? extends V> m) {
	// Keys must be mutually Comparable or construction throws ClassCastException. When the source
	// is a SortedMap, TreeMap takes its comparator as well.
	return m != null ? new TreeMap<>(m) : newTreeMap();
}

/** Constructs new ConcurrentHashMap using parameterless ctor and type inference.
		<pre>{@code
			ConcurrentHashMap<String, List<Integer>> map = Maps.newConcurrentHashMap();
		 }</pre>
		@return new ConcurrentHashMap
*/
public static <K, V> ConcurrentHashMap<K, V> newConcurrentHashMap() {
	return new ConcurrentHashMap<>();
}

/** Constructs new ConcurrentHashMap with higher initial size and load factor.
		@param size
			initial size of ConcurrentHashMap
		@return new ConcurrentHashMap
*/
public static <K, V> ConcurrentHashMap<K, V> newConcurrentHashMap(int size) {
	// ConcurrentHashMap treats size as the expected entry count and sizes its table from size
	// divided by the load factor.
	return new ConcurrentHashMap<>(size, 1f);
}

/** Constructs new ConcurrentHashMap which combines given map using ctor and type inference.
		@param m
			another map <K, V>
		@return new ConcurrentHashMap
*/
public static <K, V> ConcurrentHashMap<K, V> newConcurrentHashMap(Map<? extends K, ? extends V> m) {
	// ConcurrentHashMap rejects null keys and values, so copying a map that holds any throws
	// NullPointerException.
	return m != null ? new ConcurrentHashMap<>(m) : newConcurrentHashMap(0);
}

/** Constructs new ConcurrentSkipListMap using parameterless constructor and type inference.
		<pre>{@code
			ConcurrentSkipListMap<String, List<Integer>> map = Maps.newConcurrentSkipListMap();
		 }</pre>
		@return new ConcurrentSkipListMap
*/
public static <K, V> ConcurrentSkipListMap<K, V> newConcurrentSkipListMap() {
	return new ConcurrentSkipListMap<>();
}

/** Constructs new ConcurrentSkipListMap which combines given map using ctor and type inference.
		@param m
			another map <K, V>
		@return new ConcurrentSkipListMap
*/
public static <K, V> ConcurrentSkipListMap<K, V> newConcurrentSkipListMap(Map<? extends K, ? extends V> m) {
	// Keys are ordered naturally and must be Comparable. A comparator on a source SortedMap is not
	// carried over.
	return m != null ? new ConcurrentSkipListMap<>(m) : newConcurrentSkipListMap();
}

/** Generates map of indexes for each of given values in the current order of current attributes.
		@param attrList
			the order/arrangement/list of possible values
		@param values
			the values to index
		@return HashMap with unique keys of indexes for each value
*/
public static <E> Map<E, Integer> mapIndexes(List<E> attrList, Collection<E> values) {
	return mapIndexes(attrList, values, new HashMap<E, Integer>());
}

/** Generates map of indexes for each of given values in the current order of current attributes.
		@param attrList
			the order/arrangement/list of possible values
		@param values
			the values to index
		@param indexMap
			the map (cleared before filling)
		@return the map with unique keys of indexes for each value, same as param indexMap
*/
public static <E> Map<E, Integer> mapIndexes(List<E> attrList, Collection<E> values, Map<E, Integer> indexMap) {
	// The map is cleared first, so earlier entries never survive a refill.
	indexMap.clear();
	// A value missing from attrList maps to -1, and duplicate values collapse to one key. Each
	// indexOf scans the list, so the cost is values times list length.
	for (E value : values)
		indexMap.put(value, attrList.indexOf(value));
	return indexMap;
}

/** Organizes value objects of collection into dictionary by given "index" or key.
		@param c
			the collection
		@param by
			client callback that extracts "key" from given value
		@return map of <Key, V>
*/
public static <K, V>
Map<K, V> mapBy(Collection<? extends V> c, Function<? super V, K> by) {
	// The map is presized to the collection size and a null collection gives an empty map.
	return mapBy(c, by, newHashMap(MoreCollections.size(c)));
}

/** Organizes value objects of collection into given live map by given "index" or key.
		@param c
			the collection
		@param by
			client callback that extracts "key" from given value
		@param live
			the live map instance
		@return live <Key, V>
*/
public static <K, V>
Map<K, V> mapBy(Collection<? extends V> c, Function<? super V, K> by, Map<K, V> live) {
	if (c != null)
		for (V value : c) {
			// When two values yield the same key, the later one in iteration order replaces the
			// earlier.
			live.put(by.apply(value), value);
		}
	return live;
}

/** Puts key/value pairs taken pairwise from given iterables, stopping when either runs out.
		@param map
			the map
		@param keys
			the keys collection
		@param values
			the values collection
		@return the given live map instance (null if map is null)
*/
public static <K, V>
Map<K, V> putAll(Map<K, V> map, Iterable<? extends K> keys, Iterable<? extends V> values) {
	if (map != null) {
		// A null iterable counts as empty, so nothing is put.
		Iterator<? extends K> keyIt = Iterables.notNull(keys).iterator();
		Iterator<? extends V> valueIt = Iterables.notNull(values).iterator();
		// Surplus keys or values are ignored. For example, 3 keys and 2 values give 2 puts.
		while (keyIt.hasNext() && valueIt.hasNext())
			map.put(keyIt.next(), valueIt.next());
	}
	return map;
}

/** Swaps nested keys one-level up and down: from keys of nested map to keys of multiple nested map.
	<pre>
		{inner:{outer:value}} -> {outer:{inner:value}}
	</pre>
	<pre>
		{day:{equity:price, ..}, ..} -> {equity:{day:price, ..}, ..}
	</pre>
	@param map
			this map matrix
	@param swapNestedKeys
			live the map matrix to fill with swapped keys
	@param nestedMapGenerator
			constructs inner nested map of same generic types
	@return swapNestedKeys
*/
public static <I, O, V>
Map<I, Map<O, V>> swapKeys(Map<O, Map<I, V>> map, Map<I, Map<O, V>> swapNestedKeys, Supplier<Map<O, V>> nestedMapGenerator) {
	// The variable named inner holds the outer key of the source, and outer holds an inner entry.
	// The code swaps them deliberately.
	for (Map.Entry<O, Map<I, V>> entry : map.entrySet()) {
		O inner = entry.getKey();
		for (Map.Entry<I, V> outer : entry.getValue().entrySet()) {
			I key = outer.getKey();
			Map<O, V> dic = getValue(swapNestedKeys, key);
			// Each swapped key gets its nested map from the generator only once, and later entries
			// reuse it.
			if (dic == null) {
				dic = nestedMapGenerator.get();
				swapNestedKeys.put(key, dic);
			}
			dic.put(inner, outer.getValue());
		}
	}
	return swapNestedKeys;
}

/** Flattens nested maps into a single HashMap keyed by combined outer and inner keys.
	@param mapOfMaps
			nested map, null is treated as empty
	@param triple
			combines outer and inner key into the new key
	@return HashMap
*/
public static <K1, K2, V, T extends Tuple2<? extends K1, ? extends K2>>
Map<T, V> flatten(Map<? extends K1, ? extends Map<? extends K2, ? extends V>> mapOfMaps,
					BiFunction<? super K1, ? super K2, T> triple) {
	Map<T, V> hashMap = newHashMap();

	// A nested map must not be null. When two pairs combine into an equal key, the last one
	// visited wins.
	notNull(mapOfMaps).forEach((byLeft, nested) ->
		nested.forEach((byRight, value) ->
			hashMap.put(triple.apply(byLeft, byRight), value)));

	return hashMap;
}

/** Convenience method to put value into nested map, creating the inner map if missing.
		@return old entry or null if missing
*/
public static <O, I, V>
V put(Map<O, Map<I, V>> map, O key, I place, V value, Supplier<Map<I, V>> factory) {
	// A key mapped to null counts as missing and gets a fresh map from the factory.
	Map<I, V> slot = map.get(key);
	if (slot == null) {
		slot = factory.get();
		map.put(key, slot);
	}
	return slot.put(place, value);
}

/** Convenience method to add value to collection in map without referential opacity issue of multimap.
		@param c
			this live map of collections
		@param addTo
			the key, creates collection instance on first add if missing
		@param newCollection
			the constructor
		@return result of {@link Collection#add}
*/
public static <K, V, C extends Collection<V>>
boolean put(Map<K, C> c, K addTo, V add, Supplier<C> newCollection) {
	// The factory runs only when the key is absent or mapped to null.
	C col = c.get(addTo);
	if (col == null) {
		col = newCollection.get();
		c.put(addTo, col);
	}
	return col.add(add);
}

/** Convenience method to remove value from collection in map without referential opacity issue of multimap.
		@param c
			this live map of collections
		@param removeFrom
			the key, removes collection instance on last remove if empty
		@return true if removed or false if missing
*/
public static <K, V, C extends Collection<V>>
boolean remove(Map<K, C> c, K removeFrom, V remove) {
	C col = c.get(removeFrom);
	if (col == null)
		return false;

	boolean removed = col.remove(remove);

	// The key is dropped whenever its collection ends up empty, even if remove found nothing. This
	// keeps empty collections out of the map.
	if (col.isEmpty()) {
		c.remove(removeFrom);
	}
	return removed;
}

/** Convenience method to accumulate double value given key for incremental sums.
		@param incrementMap
			this live map
		@return previous value or null if missing
*/
public static <K>
Double addValue(Map<K, Double> incrementMap, K key, Double addValue) {
	// missing keys count as 0
	return incrementMap.put(key, incrementMap.getOrDefault(key, 0d) + addValue);
}

/** Convenience method to correct double value given key for incremental sums.
		@param incrementMap
			this live map
		@return previous value or null if missing
*/
public static <K>
Double subtractValue(Map<K, Double> incrementMap, K key, Double subtractValue) {
	// missing keys count as 0
	return incrementMap.put(key, incrementMap.getOrDefault(key, 0d) - subtractValue);
}

/** Trivial convenience method to retrieve entry.
		@param map
			this map
		@param k
			the key
		@return map.get(k)
*/
public static <K, V>
V getValue(Map<K, V> map, K k) {
	return map.get(k);
}

/** Convenience method to retrieve entry from nested map.
		@return value at that place or null if missing
*/
public static <O, I, V>
V getValue(Map<O, Map<I, V>> map, O key, I place) {
	Map<I, V> slot = map.get(key);
	return slot == null ? null : slot.get(place);
}

/** Convenience method to remove entry from nested map without referential opacity issue of multimap.
		@return old entry or null if missing
*/
public static <O, I, V>
V remove(O key, I place, Map<O, Map<I, V>> map) {
	Map<I, V> slot = map.get(key);
	if (slot == null)
		return null;

	// Removing the last inner entry also removes the outer key, so an empty slot never lingers.
	V old = slot.remove(place);
	if (slot.isEmpty())
		// automatically prune outer collection
		map.remove(key);
	return old;
}

/** Map adapter which applies function to keys of another map.
		@param kf
			the map to adapt <From, Value>
		@param converter
			key conversion
		@return keyed adapter <To, Value>
*/
public static <From, To, Value>
Map<To, Value> keyAdapter(Map<From, Value> kf, Function<? super From, To> converter) {
	return new KeyAdapter<>(kf, converter);
}

/** Map adapter which transforms values of another map using transformation function.
		@param kt
			the map <Key, From>
		@param converter
			value conversion From to To
		@return adapter <Key, To>
*/
public static <Key, From, To>
Map<Key, To> valueAdapter(Map<Key, From> kt, Function<? super From, To> converter) {
	return new ValueAdapter<>(kt, converter);
}

/** Utility constructor */
private Maps() {
	// Throwing here also stops instances being made through reflection.
	throw new AssertionError("no instances");
}

}
