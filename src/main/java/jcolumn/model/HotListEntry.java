/*
 * Keeps a price list's entries in step with market values. update writes the values of a
 * WandValues map onto the aliases whose tags match, and may insert aliases the list lacks. merge
 * and mergePositioned build a new list from a default list plus extra choices. update changes
 * entries and the list in place; the merge methods leave the default list untouched. Entries match
 * by upper-case tag in update, and by tag and display name in the merge helpers.
 */
package jcolumn.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import jclient.MarketData;

import jcolumn.model.HotListValue.InsertMode;
import jcolumn.wand.WandValues;

import jmarketrules.ContractPriceFormatRule;

/**
 * An entry of a price field's hot list: either a plain price, or a price alias (such as BID) whose
 * tag names the market value it stands for and whose value follows that market value.
 */
public class HotListEntry {
	private final String m_tag;
	private final String m_displayName;
	private String m_value;

	public HotListEntry(String displayName, String value) {
		this(null, displayName, value);
	}

	public HotListEntry(String tag, String displayName, String value) {
		// Tags are stored upper-case, so update can match any casing of a key against them.
		m_tag = tag == null ? null : tag.toUpperCase();
		m_displayName = displayName;
		m_value = value;
	}

	public String tag() {
		return m_tag;
	}

	public boolean isPriceAlias() {
		// An empty tag counts as a plain price, the same as a null tag.
		return m_tag != null && !m_tag.isEmpty();
	}

	public String displayName() {
		return m_displayName;
	}

	public String value() {
		return m_value;
	}

	/**
	 * Gives the price aliases of the list the values of their tags; a tag the list lacks is added
	 * as a new alias at the start or end of the list, as the insert mode says. True when the list
	 * changed.
	 */
	@SuppressWarnings("unchecked")
	public static <V> boolean update(List<V> hotList, WandValues values, InsertMode insertMode) {
		boolean changed = false;
		int inserted = 0;
		for (Map.Entry<String, String> wand : values.values().entrySet()) {
			HotListEntry alias = null;
			for (V v : hotList) {
				// The key is upper-cased to meet the stored tag; elements that are not
				// HotListEntry are skipped.
				if (v instanceof HotListEntry && wand.getKey().toUpperCase().equals(((HotListEntry) v).tag())) {
					alias = (HotListEntry) v;
					break;
				}
			}
			if (alias != null) {
				// Only a real change of value marks the list changed, so applying the same values
				// twice returns false the second time.
				if (!Objects.equals(alias.m_value, wand.getValue())) {
					alias.m_value = wand.getValue();
					changed = true;
				}
			} else if (insertMode != InsertMode.NONE) {
				// The new alias uses the key as both tag and display name; the cast is unchecked,
				// so the list must be able to hold HotListEntry.
				V entry = (V) new HotListEntry(wand.getKey(), wand.getKey(), wand.getValue());
				// FIRST uses a running index so new aliases keep the map's order at the head: with
				// [a, b] and new X then Y, X goes to 0 and Y to 1, giving [X, Y, a, b]; LAST
				// appends at the end.
				hotList.add(insertMode == InsertMode.FIRST ? inserted++ : hotList.size(), entry);
				changed = true;
			}
		}
		return changed;
	}

	/** The default hot list followed by the choices that it lacks, prices in the rule's format. */
	public static List<HotListEntry> merge(List<HotListEntry> defaultHotList, List<?> choices, Object selected,
			ContractPriceFormatRule priceFormatRule, MarketData md) {
		return mergePositioned(defaultHotList, choices, selected, priceFormatRule, md, false);
	}

	/**
	 * Merges the choices that the default hot list lacks into it; on top they come first, else
	 * last. The selected choice is one of them when it is not in the list yet.
	 */
	public static List<HotListEntry> mergePositioned(List<HotListEntry> defaultHotList, List<?> choices, Object selected,
			ContractPriceFormatRule priceFormatRule, MarketData md, boolean top) {
		List<HotListEntry> added = new ArrayList<>();
		List<Object> all = new ArrayList<>(choices);
		// The selected value is appended after the choices when it is not among them, so it still
		// gets an entry.
		if (selected != null && !all.contains(selected)) {
			all.add(selected);
		}
		for (Object choice : all) {
			HotListEntry entry = toEntry(choice, priceFormatRule);
			// Null entries are dropped, and so is anything already in the default list or already
			// added, so each entry appears once.
			if (entry != null && !contains(defaultHotList, entry) && !contains(added, entry)) {
				added.add(entry);
			}
		}
		List<HotListEntry> result = new ArrayList<>(defaultHotList);
		// With top the added entries go in at index 0 in their own order; otherwise they follow
		// the default entries.
		result.addAll(top ? 0 : result.size(), added);
		return result;
	}

	private static HotListEntry toEntry(Object choice, ContractPriceFormatRule priceFormatRule) {
		if (choice == null || choice instanceof HotListEntry) {
			// Null gives null, which the caller skips; an existing entry passes through unchanged.
			return (HotListEntry) choice;
		}
		// A number is formatted by the price rule when there is one; anything else, including a
		// number without a rule, uses toString.
		String text = choice instanceof Number && priceFormatRule != null
				? priceFormatRule.format(((Number) choice).doubleValue())
				: choice.toString();
		// The text serves as both display name and value, and the tag is null, so the result is a
		// plain price.
		return new HotListEntry(text, text);
	}

	private static boolean contains(List<HotListEntry> list, HotListEntry entry) {
		for (HotListEntry e : list) {
			// Only tag and display name are compared, so an entry with the same name but a
			// different value already counts as present.
			if (Objects.equals(e.m_tag, entry.m_tag) && Objects.equals(e.m_displayName, entry.m_displayName)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Lists and combos that call toString show the display name.
	 */
	@Override
	public String toString() {
		return m_displayName;
	}
}
