/*
 * Flattens a preset tree into a Swing list model. The constructor walks the tree depth first from
 * its root link, and getSize and getElementAt read the links it collected. The list is filled only
 * in the constructor, so fresh presets need a new PresetList.
 */
package jcolumn.namedef;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractListModel;

import belvalio.OrderDefaultLink;
import belvalio.OrderDefaultSet;

/** The order presets a user can pick in a cell: every preset of the user's preset tree, in tree order. */
public class PresetList extends AbstractListModel<Object> {

	private final List<OrderDefaultLink> m_presets = new ArrayList<>();

	public PresetList(OrderDefaultSet presets) {
		// A missing set or root leaves the model empty.
		if (presets != null && presets.rootLink() != null) {
			collect(presets.rootLink());
		}
	}

	private void collect(OrderDefaultLink link) {
		// The root and deleted links are not listed, but the children of a deleted link are still
		// visited.
		if (!link.isRoot() && !link.isMarkedDeleted()) {
			m_presets.add(link);
		}
		if (link.getSubTree() != null) {
			for (OrderDefaultLink child : link.getSubTree()) {
				collect(child);
			}
		}
	}

	@Override
	public int getSize() {
		return m_presets.size();
	}

	@Override
	public Object getElementAt(int index) {
		return m_presets.get(index);
	}
}
