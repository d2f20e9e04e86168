/*
 * Base of a tree of entries: each node holds its children in a map keyed by each child's key(), in
 * insertion order, plus a link to its parent. Subclasses supply the key, the XML tag and the
 * attributes, while writeXml, collect and destroy walk the tree recursively from any node.
 */
package com.ib.nia.model.organizer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/** A node of the model hierarchy: it holds its children by their keys and knows its parent. */
public abstract class OrganizerEntry {
	protected final ModelOrganizer organizer;
	/**
	 * Insertion order here is the order in which children are written and collected.
	 */
	private final Map<Object, OrganizerEntry> children = new LinkedHashMap<>();
	private OrganizerEntry parent;

	protected OrganizerEntry(ModelOrganizer organizer) {
		this.organizer = organizer;
	}

	/** The key that the parent holds this entry by. */
	protected abstract Object key();

	protected abstract String tag();

	protected void writeAttributes(XmlValidation.XmlType xmt, IndentedXmlWriter tree) {
	}

	/** The child of the key, or null. */
	public OrganizerEntry getChild(Object key) {
		return children.get(key);
	}

	public void addChild(OrganizerEntry child) {
		// A child whose key is already present replaces the earlier one, which keeps its own
		// parent link.
		child.parent = this;
		children.put(child.key(), child);
	}

	public Collection<OrganizerEntry> getChildren() {
		return new ArrayList<>(children.values());
	}

	/** True when nothing is left under this entry. */
	public boolean isEmpty() {
		return children.isEmpty();
	}

	public OrganizerEntry getParent() {
		return parent;
	}

	/** The underlying at the top of this entry's branch. */
	public UnderlyingEntry getUnderlying() {
		OrganizerEntry e = this;
		// Starts at this entry itself, so an UnderlyingEntry returns itself; null when no ancestor
		// is one.
		while (e != null && !(e instanceof UnderlyingEntry)) {
			e = e.parent;
		}
		return (UnderlyingEntry) e;
	}

	/** Destroys the children and leaves the parent; the link to the parent stays. */
	public void destroy() {
		// Iterates over a copy because each child's destroy removes that child from this map.
		for (OrganizerEntry child : getChildren()) {
			child.destroy();
		}
		// The identity check keeps an entry that was replaced under the same key from removing its
		// replacement.
		if (parent != null && parent.children.get(key()) == this) {
			parent.children.remove(key());
		}
	}

	public void writeXml(XmlValidation.XmlType xmt, IndentedXmlWriter tree) {
		tree.startLine("<" + tag());
		writeAttributes(xmt, tree);
		// A node without children is written as one self-closing line, such as <Strike
		// value="100"/>.
		if (children.isEmpty()) {
			tree.append("/>").newLine();
			return;
		}
		tree.append(">").newLine();
		tree.indent();
		for (OrganizerEntry child : children.values()) {
			child.writeXml(xmt, tree);
		}
		tree.unindent();
		tree.startLine("</" + tag() + ">").newLine();
	}

	protected <T extends OrganizerEntry> void collect(Class<T> type, Collection<T> into) {
		// Depth first in child order; this entry itself is never added, only its descendants.
		for (OrganizerEntry child : children.values()) {
			if (type.isInstance(child)) {
				into.add(type.cast(child));
			}
			child.collect(type, into);
		}
	}
}
